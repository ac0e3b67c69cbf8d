/*
 * Empty abstract base type that ConstantDao extends; it declares no fields or methods.
 */
package com.norvaro.rawdhatii.model.dao;

public abstract class BaseDao {
}
