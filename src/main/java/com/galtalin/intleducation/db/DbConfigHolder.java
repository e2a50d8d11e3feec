/*
 * Builds the xUtils database configuration and keeps it in a static field; initDaoConfig must run
 * before getDaoConfig, which returns null until then.
 */
package com.galtalin.intleducation.db;

import org.xutils.DbManager;

/**
 * 数据库配置
 */

public class DbConfigHolder {

    private static DbManager.DaoConfig daoConfig;

    /**
     * 初始化数据库设置
     */
    public static void initDaoConfig() {
        // Each call replaces the stored config with a new one; the upgrade listener's body is
        // empty, so onUpgrade changes nothing.
        daoConfig =  new DbManager.DaoConfig()
            .setDbName("intl_education_db")
            .setDbVersion(1)
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {
                }
            });
    }

    /**
     * 获取数据库配置对象
     * @return org.xutils.DbManager.DaoConfig对象
     */
    public static DbManager.DaoConfig getDaoConfig() { return daoConfig; }
}
