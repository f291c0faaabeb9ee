package com.cyrelor.word.modules.main.base;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments that inflate their own view in onCreateView (VideoFragment,
 * WeChatFileFragment, DeepCleanFileFrag). It calls no hooks of its own.
 */
public abstract class AbstractBaseFragment extends Fragment {
}
