// Stand-in for the Fragmentation library (see ISupportActivity): f.a.a.l.c, the four animations of a page change.
package me.yokeyword.fragmentation.anim;

import androidx.annotation.AnimRes;

/** Animation resources for a page that is started (enter/exit) and for a pop (popEnter/popExit); 0 = none. */
public class FragmentAnimator {
    @AnimRes protected int enter;
    @AnimRes protected int exit;
    @AnimRes protected int popEnter;
    @AnimRes protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() { return enter; }

    public int getExit() { return exit; }

    public int getPopEnter() { return popEnter; }

    public int getPopExit() { return popExit; }

    public FragmentAnimator copy() {
        return new FragmentAnimator(enter, exit, popEnter, popExit);
    }
}
