// Stand-in for the Fragmentation library (see ISupportActivity): f.a.a.l.a, the default animator.
package me.yokeyword.fragmentation.anim;

import com.evrario.starsteward.R;

/** A new page slides in from the right over the old one; a pop slides it back out. */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(R.anim.lib_fragment_enter, R.anim.lib_fragment_exit, R.anim.lib_fragment_pop_enter, R.anim.lib_fragment_pop_exit);
    }
}
