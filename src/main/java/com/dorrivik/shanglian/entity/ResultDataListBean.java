/*
 * Response bean whose data is a list of DataList items, beside code and resultNote.
 */
package com.dorrivik.shanglian.entity;

import java.util.List;

public class ResultDataListBean extends BaseBean {

    public List<DataList> data;
}
