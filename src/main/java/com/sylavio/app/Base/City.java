package com.sylavio.app.Base;

/**
 * 城市：SelectAddressActivity 只把它用作列表的元素类型，地址数据本身在 Address 中。
 */
public class City {
}
