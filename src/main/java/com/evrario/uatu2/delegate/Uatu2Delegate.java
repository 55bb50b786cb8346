/*
 * Callback contract: an implementation supplies location data by invoking block with two strings.
 */
package com.evrario.uatu2.delegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface Uatu2Delegate {

    void location(Function2<? super String, ? super String, Unit> block);

}
