// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, the obfuscated f.a.a.* of the app), which no
// registry serves: a small fragment stack on FragmentManager add/hide/show and its back stack, with only the members
// the app calls. This is f.a.a.b.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** An activity that hosts the fragment stack. */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    /** What back does when no fragment took it: pop the stack, or finish at its root. */
    void onBackPressedSupport();
}
