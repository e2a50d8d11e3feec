/*
 * Reads and writes the local course table through an OrmLite Dao taken from the shared
 * DatabaseHelper, treating member id plus path as the key of a record.
 */
package com.torvibex.app.wawaschool.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地课件表的读写，按用户 memberId 和课件路径区分记录。
 */
public class LocalCourseDao {

    private Dao<LocalCourseDTO, Integer> dao;

    public LocalCourseDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(LocalCourseDTO.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<LocalCourseDTO> getLocalCourseByPath(String memberId, String path) throws SQLException {
        // SelectArg binds both values as query parameters, so quotes in a path do not alter the
        // SQL.
        return dao.queryBuilder().where().eq(LocalCourseDTO.MEMBER_ID, new SelectArg(memberId))
                .and().eq(LocalCourseDTO.PATH, new SelectArg(path)).query();
    }

    /** 同一用户、同一路径已有记录时更新它，否则新增 */
    public void addOrUpdateLocalCourseDTO(LocalCourseDTO dto) {
        try {
            List<LocalCourseDTO> list = getLocalCourseByPath(dto.getmMemberId(), dto.getmPath());
            if (list != null && list.size() > 0) {
                // Copying the existing row's id makes update overwrite that row; with several
                // matches only the first is updated.
                dto.setId(list.get(0).getId());
                dao.update(dto);
            } else {
                dao.create(dto);
            }
        } catch (SQLException e) {
            // Errors are printed, not thrown, so callers cannot tell whether the write happened.
            e.printStackTrace();
        }
    }

    /** 把该用户 microId 为 oldId 的课件改为 newId（newId 为 0 表示不再关联已上传的微课） */
    public int updateMicroId(String memberId, long oldId, long newId) throws SQLException {
        // Returns the number of rows changed. Example: oldId 5 and newId 0 reset every course of
        // that member linked to 5.
        return dao.updateRaw("UPDATE " + LocalCourseDTO.TABLE + " SET " + LocalCourseDTO.MICRO_ID
                        + " = ? WHERE " + LocalCourseDTO.MEMBER_ID + " = ? AND " + LocalCourseDTO.MICRO_ID + " = ?",
                String.valueOf(newId), memberId, String.valueOf(oldId));
    }
}
