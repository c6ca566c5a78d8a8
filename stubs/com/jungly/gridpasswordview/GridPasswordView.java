/*
 * Stand-in for com.jungly.gridpasswordview.GridPasswordView (not served anywhere reachable): a
 * small digit field (an EditText) with the members the app calls. Its length is the layout's
 * android:maxLength (6 without one); listener a gets a(text) on every change and b(text) once the
 * field is full.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {

  public interface a {
    void a(String psw);

    void b(String psw);
  }

  private final int passwordLength;
  private a listener;

  public GridPasswordView(Context context, AttributeSet attrs) {
    super(context, attrs);
    passwordLength = attrs == null ? 6
        : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
    setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
    setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (listener != null) {
          listener.a(s.toString());
          if (s.length() == passwordLength) {
            listener.b(s.toString());
          }
        }
      }
    });
  }

  public void setOnPasswordChangedListener(a listener) {
    this.listener = listener;
  }

  public void setPasswordVisibility(boolean visible) {
    setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
  }

  public String getPassWord() {
    return getText().toString();
  }

  public void setPassword(String password) {
    setText(password);
  }
}
