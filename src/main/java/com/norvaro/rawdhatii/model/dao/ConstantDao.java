/*
 * Builds Room insert, delete and update statements for the TConstant table and fills their
 * placeholders from a TConstant. The insert and update share the COLUMNS order and the bindColumns
 * helper, so positions 1 to 17 refer to the same columns in both, while delete and update pick the
 * row by pk_i_id. Insert uses OR REPLACE, so a row whose pk_i_id already exists is overwritten;
 * update uses OR ABORT.
 */
package com.norvaro.rawdhatii.model.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvaro.rawdhatii.model.TConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ConstantDao extends BaseDao {

    /**
     * Column order here fixes the bind positions used by bindColumns: pk_i_id is position 1 and
     * dt_modified_date is position 17.
     */
    private static final String COLUMNS = "`pk_i_id`,`i_original_id`,`fk_i_parent_id`,`s_key`,`s_value_ar`,`s_value`,`s_value_en`,`s_image`,`s_extra_1`,`s_extra_2`,`s_extra_3`,`b_enabled`,`selected`,`dt_seen_date`,`dt_created_date`,`dt_deleted_date`,`dt_modified_date`";

    public ConstantDao(RoomDatabase db) {
        // Room statement adapters bound to TConstant
        new EntityInsertionAdapter<TConstant>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `TConstant` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TConstant value) {
                bindColumns(stmt, value);
            }
        };
        new EntityDeletionOrUpdateAdapter<TConstant>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TConstant` WHERE `pk_i_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TConstant value) {
                stmt.bindLong(1, value.getPkIId());
            }
        };
        new EntityDeletionOrUpdateAdapter<TConstant>(db) {
            @Override
            public String createQuery() {
                // The replace turns each backtick-comma into a "column = ?" pair and the suffix
                // covers the last column, giving 17 SET placeholders; the WHERE placeholder is
                // therefore position 18.
                return "UPDATE OR ABORT `TConstant` SET " + COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `pk_i_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TConstant value) {
                bindColumns(stmt, value);
                stmt.bindLong(18, value.getPkIId());
            }
        };
    }

    /**
     * Binds positions 1 to 3 as longs from the id getters, then the 14 entries of rest at
     * positions 4 to 17 in COLUMNS order; for example rest[8], the b_enabled flag, lands at
     * position 12 as 1 or 0.
     */
    private static void bindColumns(SupportSQLiteStatement stmt, TConstant value) {
        stmt.bindLong(1, value.getPkIId());
        stmt.bindLong(2, value.getI_original_id());
        stmt.bindLong(3, value.getFk_i_parent_id());
        Object[] rest = {value.getS_key(), value.getS_value_ar(), value.getS_value(), value.getS_value_en(),
                value.getS_image(), value.getS_extra_1(), value.getS_extra_2(), value.getS_extra_3(),
                value.isB_enabled() ? 1L : 0L, value.isSelected() ? 1L : 0L, value.getDt_seen_date(),
                value.getDtCreatedDate(), value.getDtDeletedDate(), value.getDtModifiedDate()};
        for (int i = 0; i < rest.length; i++) {
            Object column = rest[i];
            // Null binds SQL NULL, Long values (including the two flags converted to 1 or 0 above)
            // bind as integers, Date values become text in the fixed US-locale pattern, and any
            // other value is cast to String and throws if it is not one.
            if (column == null) {
                stmt.bindNull(i + 4);
            } else if (column instanceof Long) {
                stmt.bindLong(i + 4, (Long) column);
            } else if (column instanceof Date) {
                stmt.bindString(i + 4, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format((Date) column));
            } else {
                stmt.bindString(i + 4, (String) column);
            }
        }
    }
}
