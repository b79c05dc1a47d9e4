package com.rallaria.crew.event;

/**
 * 不带数据的事件
 */
public class EmptyHolder {

}
