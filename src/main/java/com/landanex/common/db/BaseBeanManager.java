/*
 * Thin pass-through over one greenDAO AbstractDao: each method makes exactly one DAO call. The
 * list overloads use the InTx variants, so a batch runs in one transaction. queryBuilder hands out
 * the DAO's builder for reads.
 */
package com.landanex.common.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The reads and writes of one table, over its greenDAO DAO.
 */
public class BaseBeanManager<T, K> {

    private final AbstractDao<T, K> dao;

    public BaseBeanManager(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    public void save(T item) {
        dao.insert(item);
    }

    public void save(List<T> items) {
        dao.insertInTx(items);
    }

    public void update(T item) {
        dao.update(item);
    }

    public void update(List<T> items) {
        dao.updateInTx(items);
    }

    public void delete(T item) {
        dao.delete(item);
    }

    public void delete(List<T> items) {
        dao.deleteInTx(items);
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }
}
