/*
 * Shared base for the models; getInnerTables returns a fresh empty list unless overridden.
 */
package com.norvaro.rawdhatii.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel implements Serializable, Cloneable {

    public List<BaseModel> getInnerTables() {
        return new ArrayList<>();
    }


}
