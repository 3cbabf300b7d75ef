/*
 * One page of DataList items, with its total held as a string.
 */
package com.dorrivik.shanglian.entity;

import java.io.Serializable;
import java.util.List;

public class UserDynamicResponsePageBean implements Serializable {

    public List<DataList> data;
    public String total;
}
