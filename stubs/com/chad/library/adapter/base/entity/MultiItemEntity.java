// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH): the row-type contract of multi-type lists.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
