package com.norvaro.rawdhatii.model.dao;

import androidx.room.RoomDatabase;
import androidx.room.c_2;

import com.norvaro.rawdhatii.model.TConstant;

/**
 * Holds no state; constructing it only creates statement adapters against the given database.
 */
public final class ConstantDao extends BaseDao {

    public ConstantDao(RoomDatabase db) {
        // Room statement adapters bound to TConstant
        new c_2<TConstant>(db) {};
        new androidx.room.b_2<TConstant>(db) {};
        new androidx.room.b_2<TConstant>(db) {};
    }
}
