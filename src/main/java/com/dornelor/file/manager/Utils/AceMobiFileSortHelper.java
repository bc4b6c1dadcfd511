/*
 * MyFileCategoryHelper.sortOrder turns size into an ORDER BY on the size column.
 */
package com.dornelor.file.manager.Utils;

/**
 * Sort orders for category queries.
 */
public class AceMobiFileSortHelper {

    /**
     * size puts the largest file first.
     */
    public enum SortMethod {
        size
    }
}
