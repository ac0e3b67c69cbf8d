/*
 * Base fragment whose onAttach only defers to Fragment.
 */
package app.ui.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment
{
    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
    }
}
