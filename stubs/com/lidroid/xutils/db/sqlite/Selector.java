package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xUtils 2's Selector (com.lidroid.xutils.db.sqlite): names the bean type whose
 * table DbUtils.findAll reads.
 */
public class Selector<T> {
    private final Class<T> entityType;

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<T>(entityType);
    }

    public Class<T> getEntityType() {
        return entityType;
    }
}
