/*
 * Adapter contract for replacing its whole item list and clearing it.
 */
package com.talritro.adapters;

import java.util.List;

public interface ClearableAdapter<E> {

    void clear();
    void add(List<E> list);
    List<E> getList();

}
