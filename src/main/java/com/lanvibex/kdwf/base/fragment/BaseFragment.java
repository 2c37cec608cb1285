/*
 * Gives the tabs the hosting activity, navigation helpers and a Retrofit callback factory.
 * getCallBack returns a Callback that first closes its loading dialog, drops the reply if the
 * fragment is no longer added, and otherwise routes it to onSuccessCallBack or onFailureCallBack
 * with the caller's actId. Subclasses override those two methods to handle replies.
 */
package com.lanvibex.kdwf.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanvibex.library_base.base.LoadingDialog;
import com.lanvibex.library_base.http.BaseRespone;
import com.lanvibex.library_base.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the tabs; each subclass inflates its view and calls its own hooks.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mActivity;
    /**
     * The loading dialog of the latest call made with flag true; it is cleared once any reply or
     * failure arrives.
     */
    private Dialog mLoading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is always hosted by an Activity.
        mActivity = (Activity) context;
    }

    public abstract void initView();

    public abstract void initValidata();

    public abstract void initListener();

    public abstract void bindData();

    public void skip(Class<?> cls, boolean flag) {
        startActivity(new Intent(mActivity, cls));
        if (flag) {
            // Finishes the host activity, closing all of its tabs along with this fragment.
            mActivity.finish();
        }
    }

    public void skipForesult(Class<?> cls, int requestCode) {
        // Started from the fragment so the result comes back to this fragment's onActivityResult.
        startActivityForResult(new Intent(mActivity, cls), requestCode);
    }

    /**
     * Hands a reply to onSuccessCallBack, or a failure to onFailureCallBack; with flag true a
     * loading dialog shows until the reply.
     */
    public <T> Callback<T> getCallBack(final String actId, boolean flag) {
        if (flag && mActivity != null && !mActivity.isFinishing()) {
            mLoading = LoadingDialog.createLoadingDialog(mActivity);
            mLoading.show();
        }
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                dismissLoading();
                // A reply after the fragment has left its activity is dropped, so the handlers
                // never touch a detached view.
                if (!isAdded()) {
                    return;
                }
                T body = response.body();
                // Success needs HTTP 2xx, a non-null body and, for BaseRespone bodies, isSuccess;
                // for example, a 200 reply whose BaseRespone is not successful goes to failure
                // with that body's message.
                if (response.isSuccessful() && body != null
                        && (!(body instanceof BaseRespone) || ((BaseRespone) body).isSuccess())) {
                    onSuccessCallBack(body, actId);
                } else {
                    String message = body instanceof BaseRespone ? ((BaseRespone) body).getMessage()
                            : response.message();
                    onFailureCallBack(actId, message);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                dismissLoading();
                if (isAdded()) {
                    // The Throwable's message may be null, and it is passed on as is.
                    onFailureCallBack(actId, t.getMessage());
                }
            }
        };
    }

    private void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        mLoading = null;
    }

    public <T> void onSuccessCallBack(T t, String actId) {
        LogUtils.e("onSuccessCallBack", actId);
    }

    public void onFailureCallBack(String actId, String errorMsg) {
        LogUtils.e("onFailureCallBack", actId + " " + errorMsg);
    }
}
