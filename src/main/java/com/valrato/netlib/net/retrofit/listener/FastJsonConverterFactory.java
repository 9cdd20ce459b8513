/*
 * Retrofit converter factory that inherits all of its JSON conversion from fastjson's
 * Retrofit2ConverterFactory; create() returns a new instance built with the no-argument
 * constructor.
 */
package com.valrato.netlib.net.retrofit.listener;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

/**
 * fastjson 转换：请求体序列化为 JSON，响应按声明的类型解析（ResponseBody 由 Retrofit 内置转换器原样返回）
 */
public class FastJsonConverterFactory extends Retrofit2ConverterFactory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }
}
