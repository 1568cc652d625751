/*
 * Declares storage operations for payment orders, looked up by SKU id and payment channel.
 */
package app.dao;

import app.book.entity.PaymentOrderEntity;
import java.util.List;

/**
 * Room DAO for the queries that PaymentOrderDaoImpl implements.
 */
public interface PaymentOrderDao {
    void insert(PaymentOrderEntity order);
    void updateToken(String skuId, String token, String channel);
    void deleteBySkuAndChannel(String skuId, String channel);
    PaymentOrderEntity findBySkuAndChannel(String skuId, String channel);
    List<PaymentOrderEntity> getAll();
    /**
     * Returns only an id String, not the whole order entity.
     */
    String findIdSince(String skuId, String channel, long createTime);
}
