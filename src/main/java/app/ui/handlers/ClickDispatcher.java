package app.ui.handlers;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.cydezo.pogodnik.AlertViewActivity;
import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.OnboardingActivity;
import com.cydezo.pogodnik.adapters.NotificationsSettingsAdapter;
import com.google.android.material.datepicker.MaterialDatePicker;

import kotlin.jvm.functions.Function0;

import app.binding.NewsViewBinding;

/**
 * Click listener shared by many views. The kind value selects one of eleven actions, and target
 * must be the type that branch casts to.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Stays 0 throughout and only serves as the "other" value in the picker toggle below.
        int i = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                AlertViewActivity.onBackClick((AlertViewActivity) target, view);
                return;
            case 1:
                MainActivity.dismissDialogOnClick((androidx.appcompat.app.l_2) target, view);
                return;
            case 2:
                MainActivity.invokeShareOnClick((Function0) target, view);
                return;
            case 3:
                {
                    NewsFragment fragment = (NewsFragment) target;
                    int state = NewsFragment.STATE;
                    z4.j_2.l(fragment, "this$0");
                    // The count grows by five before the load starts. Three taps ask for 15 more
                    // items, whether or not earlier loads finished.
                    fragment.newsCount += 5;
                    z4.j_2.F(r5.x_2.a(r5.g0_2.b), null, new NewsLoadMoreTask(fragment, null), 3);
                    return;
                }
            case 4:
                {
                    NewsViewBinding binding = (NewsViewBinding) target;
                    int state = NewsViewFragment.STATE;
                    z4.j_2.l(binding, "$this_with");
                    ((NestedScrollView) binding.scrollView).scrollTo(0, 0);
                    return;
                }
            case 5:
                OnboardingActivity.onPreviousClick((OnboardingActivity) target, view);
                return;
            case 6:
                NotificationsSettingsAdapter.onItemClicked((NotificationsSettingsAdapter) target, view);
                return;
            case 7:
                {
                    MaterialDatePicker picker = (MaterialDatePicker) target;
                    picker.V0.setEnabled(picker.P().o());
                    picker.T0.toggle();
                    // Flips I0: a value of 1 becomes 0, and any other value becomes 1.
                    picker.I0 = picker.I0 != 1 ? 1 : i;
                    picker.T(picker.T0);
                    picker.S();
                    return;
                }
            case 8:
                {
                    x3.c_2 clearDelegate = (x3.c_2) target;
                    EditText editText = clearDelegate.i;
                    // With no edit text attached, nothing runs, not even q().
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        clearDelegate.q();
                    }
                    return;
                }
            case 9:
                ((x3.j_2) target).u();
                return;
            default:
                {
                    x3.s_2 passwordDelegate = (x3.s_2) target;
                    TextView textView = passwordDelegate.f;
                    if (textView != null) {
                        // The cursor position is read before the transformation method changes, so
                        // it can be put back afterwards.
                        int selectionEnd = textView.getSelectionEnd();
                        TextView textView2 = passwordDelegate.f;
                        // Masked text becomes plain. Anything else, including no method at all,
                        // becomes masked.
                        if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            passwordDelegate.f.setTransformationMethod(null);
                        } else {
                            passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // A negative value means there is no selection, so the cursor is left
                        // wherever the swap put it.
                        if (selectionEnd >= 0) {
                            passwordDelegate.f.setSelection(selectionEnd);
                        }
                        passwordDelegate.q();
                    }
                    return;
                }
        }
    }
}
