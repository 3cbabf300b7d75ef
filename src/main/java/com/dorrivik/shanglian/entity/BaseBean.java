/*
 * Carries the status code and note that OkHttpHelper checks on parsed responses.
 */
package com.dorrivik.shanglian.entity;

import java.io.Serializable;

public class BaseBean implements Serializable{
    public String code;
    public String resultNote;
}
