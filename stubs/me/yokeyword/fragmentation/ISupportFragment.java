// Stand-in for the Fragmentation library (see ISupportActivity): f.a.a.c, the page of the fragment stack.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** Launch mode of start(): a new instance on top of the stack. */
    int STANDARD = 0;

    SupportFragmentDelegate getSupportDelegate();

    /** The first time the page becomes visible. */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** Back reaches the visible page first, then its parents; true = taken. */
    boolean onBackPressed();

    void putNewBundle(Bundle newBundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    FragmentAnimator onCreateFragmentAnimator();
}
