package com.zw.common.component;

/**
 * 公共变量
 */
public class PublicVariable {

}
