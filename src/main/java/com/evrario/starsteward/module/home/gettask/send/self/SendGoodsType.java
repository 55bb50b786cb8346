/*
 * Three constants that classify what is being sent; their declaration order fixes each ordinal.
 */
package com.evrario.starsteward.module.home.gettask.send.self;

public enum SendGoodsType {
    GOODS,
    PRODUCT_TYPE,
    OTHER
}
