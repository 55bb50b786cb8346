/*
 * Outcome of a team verification. It has no serialized names, so it is only used in code.
 */
package com.evrario.starsteward.module.usercentre.team.model;

public enum TeamVerifyResult {
    SUCCESS,//成功
    TIMEOUT,
}
