/*
 * Base for request bodies. Each instance builds its own verify parameters when it is constructed.
 * At serialization, fastjson unwraps getCommonParams, so the shared NetLibConfig.paramMap entries
 * and the verify entries sit at the top level of the JSON beside the subclass's public fields.
 * Keys that a subclass field already supplies with a non-null value are dropped from that map.
 */
package com.valrato.netlib.net.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.valrato.netlib.NetLibConfig;
import com.valrato.netlib.business.verify.AppInit;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类：公共参数（NetLibConfig.paramMap）和准入参数（api_key/seed/hash/downloadChannel）
 * 平铺在请求 JSON 里
 */
public class BaseReqBean {

    /**
     * Held per instance, so a request object sent a second time keeps the old values until
     * refreshVerify runs again.
     */
    private Map<String, String> verifyParams;

    public BaseReqBean() {
        refreshVerify();
    }

    /**
     * 重新生成准入参数（新的 seed 和 hash），复用的请求对象发送前调用
     */
    @SuppressWarnings("unchecked")
    public void refreshVerify() {
        verifyParams = AppInit.newVerifyParam();
    }

    /**
     * 公共参数取发送时的值；子类自己赋了值的同名字段优先，JSON 里不会出现重复的键
     */
    @JSONField(unwrapped = true)
    public Map<String, String> getCommonParams() {
        // A fresh copy is built on each call, so the removals below never touch the shared
        // paramMap; verify values overwrite common ones that have the same name.
        Map<String, String> map = new HashMap<>(NetLibConfig.paramMap);
        map.putAll(verifyParams);
        // getFields returns public fields, inherited ones included. A null field leaves the map
        // alone, so a null qid lets a common qid through, while qid = "5" removes the common key.
        for (Field field : getClass().getFields()) {
            try {
                if (!Modifier.isStatic(field.getModifiers()) && field.get(this) != null) {
                    map.remove(field.getName());
                }
            } catch (IllegalAccessException e) {
                // public 字段，不会发生
            }
        }
        return map;
    }
}
