/*
 * Room database holding the TConstant table, opened as one process-wide instance from the file
 * rawdhatii.db. Room instantiates the concrete DatabaseHelper_Impl, whose tConstantDao supplies
 * the table's DAO.
 */
package com.norvaro.rawdhatii.helper.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.model.TConstant;
import com.norvaro.rawdhatii.model.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHelper extends RoomDatabase {

    private static volatile DatabaseHelper instance;
    private Map<Class, Object> daoCache = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls create only one database. allowMainThreadQueries
     * lets DAO calls run on the UI thread without Room rejecting them.
     */
    public synchronized static DatabaseHelper getInstance() {
        if (instance == null) {
            instance = Room
                    .databaseBuilder(BaseApplication.context,
                            DatabaseHelper.class, "rawdhatii.db")
                    .allowMainThreadQueries()
                    .build();
        }

        return instance;
    }

    /**
     * Rebuilds the class-to-DAO map from scratch, keyed by entity class.
     */
    public void refreshDaos() {
        daoCache.clear();
        daoCache.put(TConstant.class, tConstantDao());
    }

    public abstract BaseDao tConstantDao();

}
