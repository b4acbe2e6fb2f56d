/*
 * Stores a list of integers as one comma-joined text value in a greenDAO column and reads it back,
 * so [3, 7] is written as "3,7" and parsed again to [3, 7].
 */
package com.landanex.common.db.entity;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of integers in one text column, comma separated.
 */
public class IntegerListConverter implements PropertyConverter<List<Integer>, String> {

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        List<Integer> list = new ArrayList<>();
        // A null or empty column reads as an empty list, which matches the empty string written
        // for an empty list.
        if (databaseValue == null || databaseValue.isEmpty()) {
            return list;
        }
        for (String item : databaseValue.split(",")) {
            list.add(Integer.valueOf(item));
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        StringBuilder sb = new StringBuilder();
        for (Integer value : entityProperty) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
