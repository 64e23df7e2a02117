/*
 * Abstract base for fragments that let callers set their title and report it.
 */
package com.cyrera.Fragment;

import com.welletix.jkysbase.baseclass.BaseTopFragment;

public abstract class AllCircleBaseFragment extends BaseTopFragment {


    public abstract void setTitle(String title);
    public abstract String getFragmentTitle();
}
