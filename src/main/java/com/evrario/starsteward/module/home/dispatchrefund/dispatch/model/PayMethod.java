/*
 * Lists three payment methods, QrCode, Card and Mix, with no attached data.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model;

import java.io.Serializable;

public enum  PayMethod implements Serializable {
    QrCode, Card, Mix
}
