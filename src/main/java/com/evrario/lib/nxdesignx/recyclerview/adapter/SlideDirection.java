/*
 * Direction a header slides in from, or None for no animation.
 */
package com.evrario.lib.nxdesignx.recyclerview.adapter;

public enum SlideDirection {
    None,
    LeftIn,
    RightIn
}
