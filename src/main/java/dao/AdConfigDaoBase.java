package dao;

import java.util.List;

import entity.AdConfig;

/**
 * Room DAO over ads_config, implemented by app.dao.AdConfigDao.
 */
public interface AdConfigDaoBase {
    void deleteByUserId(int userId);
    List<AdConfig> getByUserId(int userId);
    void insertAll(List<AdConfig> list);
}
