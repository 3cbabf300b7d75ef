/*
 * Base for HTTP callbacks: at construction it captures the generic argument T so the HTTP helper
 * can parse the response json into it. Because erasure hides T on an instance, callers must create
 * a subclass, usually anonymous, that fixes T, such as new SpotsCallBack<ResultBean>(ctx) { ... }.
 */
package com.dorrivik.shanglian.httputils;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求回调；mType为泛型参数的类型，OkHttpHelper用它解析返回的json
 */
public abstract class BaseCallback<T> {

    public Type mType;

    public BaseCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * 从子类（匿名类）的泛型父类中取出T
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        // For new SpotsCallBack<ResultBean>(ctx) {} the anonymous class's generic superclass is
        // SpotsCallBack<ResultBean>, so the loop is skipped and ResultBean is returned; a raw
        // subclass climbs plain Class superclasses until Object and throws.
        Type superclass = subclass.getGenericSuperclass();
        // SpotsCallBack的子类要再往上找一层
        while (!(superclass instanceof ParameterizedType)) {
            if (!(superclass instanceof Class) || superclass == Object.class) {
                throw new RuntimeException("Missing type parameter.");
            }
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // canonicalize turns the JDK Type into Gson's own Type implementation.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * 请求之前（调用者线程）
     */
    public abstract void onBeforeRequest(Request request);

    /**
     * 请求失败（网络错误）
     */
    public abstract void onFailure(Request request, Exception e);

    /**
     * 收到返回（主线程）
     */
    public abstract void onResponse(Response response);

    /**
     * 请求成功（code为0）
     */
    public abstract void onSuccess(Response response, T t);

    /**
     * 请求出错：HTTP状态码或1（业务错误），e可能为null
     */
    public abstract void onError(Response response, int code, Exception e);
}
