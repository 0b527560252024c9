/*
 * Sign-in runs in two server steps: the login call posts Email and Password and returns the user
 * JSON, then the decrypt_code call is made for that user's id. Only when both succeed are the
 * details saved through BannerUtils.saveUserDetails and MainActivity started as a new task. One
 * progress dialog spans both steps: it is shown before the first call and hidden on every exit of
 * either.
 */
package com.evvotec.loginpackage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.network.ApiRequest;
import app.network.ServerRequest;

import com.google.gson.Gson;
import com.ipayworld.R;
import com.evvotec.common.MainActivity;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.loginpackage.pojo.User_Details_DTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.BannerUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a user or agent in with e-mail and password. The server answers with the user's details;
 * they are stored the way the home screen stores a fetched user (decrypt_code gives the code kept
 * with them), and the home screen starts afresh.
 */
public class LoginActivity extends BackActivity {

    private EditText emailInput;
    private EditText passwordInput;
    /**
     * Created on the first attempt and reused for later ones.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Sign In");
        emailInput = (EditText) findViewById(R.id.login_email);
        passwordInput = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        // The email is trimmed before checking and sending; the password is sent exactly as typed,
        // spaces included.
        String email = emailInput.getText().toString().trim();
        // The checks run in the order email, password, network; the first failing one shows its
        // message and nothing is sent.
        if (!AppUtils.isValidEmail(email)) {
            AppUtils.showMessage(this, "Enter a valid email");
            return;
        }
        if (!AppUtils.isNotEmpty(passwordInput)) {
            AppUtils.showMessage(this, "Enter your password");
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, "No internet Connection");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("Email", email);
            object.put("Password", passwordInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        ApiRequest request = new ApiRequest(getResources().getString(R.string.login), object.toString(), this);
        request.execute();
        request.setListener(new ApiRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    hideProgress();
                    AppUtils.showMessage(LoginActivity.this, "Unable to sign in, please try again");
                } else if (AppUtils.getStatusCode(result) != 200) {
                    hideProgress();
                    AppUtils.showAlert(LoginActivity.this, AppUtils.getResponseMessage(result));
                } else {
                    // Gson maps the JSON keys onto the DTO's field names. The raw result is handed
                    // on too, and the dialog stays up until the second call answers.
                    storeUser(new Gson().fromJson(result, User_Details_DTO.class), result);
                }
            }
        });
    }

    /**
     * Role "4" is kept as an agent, any other role as a user.
     */
    private void storeUser(final User_Details_DTO user, final String userJson) {
        // The user id is appended directly to the end of the decrypt_code address, with no
        // separator added here.
        ServerRequest request = new ServerRequest(getResources().getString(R.string.decrypt_code) + user.getUserId(), this);
        request.execute();
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String code) {
                hideProgress();
                // Checking code for null before reading its status keeps a missing reply on the
                // failure branch.
                if (code != null && AppUtils.getStatusCode(code) == 200) {
                    // Comparing from the constant's side means a null Role becomes the user type
                    // instead of throwing; Role "4" gives the agent type, while "5" or "6" give
                    // "6".
                    String userType = AppConstants.USER_TYPE_AGENT.equals(user.getRole()) ? AppConstants.USER_TYPE_AGENT : AppConstants.USER_TYPE_USER;
                    BannerUtils.saveUserDetails(new Login_utils(LoginActivity.this), user, userType, userJson, AppUtils.getResponseData(code));
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // Clearing the task removes this screen and those under it, so Back from the
                    // home screen does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(LoginActivity.this, "Unable to sign in, please try again");
                }
            }
        });
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Signing in...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        // Dismissing only a showing dialog makes a call before showProgress, or a second call, do
        // nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
