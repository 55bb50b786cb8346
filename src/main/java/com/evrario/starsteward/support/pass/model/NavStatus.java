/*
 * Navigation stages computed by getNavStatus; unlike its neighbors, it has no JSON mapping.
 */
package com.evrario.starsteward.support.pass.model;

public enum NavStatus {
    Approving,
    Identity,
    StudyAndExam,
    Available
}
