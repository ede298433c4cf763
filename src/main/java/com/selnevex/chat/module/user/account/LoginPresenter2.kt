/*
 * Runs sign-in through three paths: Google, Facebook and guest. Google and Facebook accounts are
 * first signed in to Firebase; then a freshly refreshed Firebase ID token and the profile fields
 * are posted to the backend's authenticate call. Guest login posts only the device id to that same
 * call. A successful backend login stores the user in UserSession, then fetches main info, and
 * only after that succeeds reports onLoginSuccess to the view. The init block resolves a Context
 * from the view's lifecycle host and wires up the Google client and the Facebook callback, so the
 * host must forward onActivityResult here for either third-party flow to finish.
 */
package com.selnevex.chat.module.user.account

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.data.model.user.MainInfoResponse
import com.selnevex.chat.util.DeviceIdStore
import com.selnevex.chat.util.Logger
import com.selnevex.chat.util.network.ApiClient

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Kotlin runs property initializers and init blocks in source order, so the null given to mContext
 * runs before the init block at the bottom assigns the real context.
 */
class LoginPresenter2(mView: LoginView) : LoginPresenter {
    private val mView: LoginView
    /**
     * Stays null unless the lifecycle host is a Fragment or an AppCompatActivity. A null value
     * makes the mContext!! in init throw, so the host must be an attached Fragment or such an
     * activity.
     */
    private var mContext: Context? = null
    private val mGoogleSignInClient: GoogleSignInClient
    private val mAuth: FirebaseAuth
    private val mCallbackManager: CallbackManager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RC_SIGN_IN marks the result of the intent launched by loginWithGoogle. Every other
        // request code goes to the Facebook CallbackManager.
        if (requestCode == RC_SIGN_IN) {
            val task: Task<com.google.android.gms.auth.api.signin.GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws the given ApiException type when sign-in failed or was
                // cancelled, which the catch below turns into the generic failure message.
                val account: com.google.android.gms.auth.api.signin.GoogleSignInAccount = task.getResult(com.google.android.gms.common.api.ApiException::class.java)
                firebaseAuthWithGoogle(account)
            } catch (e: com.google.android.gms.common.api.ApiException) {
                // Google Sign In failed, update UI appropriately
                mView.showError(mContext!!.getString(R.string.login_failed))
            }
        } else {
            // The Facebook SDK dispatches its result from here to the callback registered in init,
            // so this forwarding is the only way a Facebook login continues.
            mCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun loginWithGoogle() {
        mView.showLoading()
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        // The chosen account comes back through onActivityResult with RC_SIGN_IN, 9001.
        mView.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun loginWithFaceBook() {
        val r = LoginManager.getInstance()
        // The cast requires the lifecycle host to be a Fragment, and an activity host throws
        // ClassCastException here. No loading is shown until firebaseAuthWithFacebook runs after
        // the callback fires.
        r.logInWithReadPermissions(mView.getLifecycleHost() as Fragment, listOf("email", "public_profile"))
    }

    override fun loginAsVisitor() {
        mView.showLoading()
        // Guest login only sends the device id
        ApiClient.retrofit.create(AccountApi::class.java).authenticate(null, null, null, null, null, null,
                DeviceIdStore.getDeviceId(App.getContext()), null, "udid").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(mView.bindLifecycle()).subscribe(object : Consumer<ApiResponse<LoginUser>> {
            // A non-error response is stored without a null check on data, unlike postLogin, which
            // also requires data to be non-null.
            override fun accept(apiResponse: ApiResponse<LoginUser>) {
                if (!AccountUtils.isError(apiResponse)) {
                    val user = apiResponse.data
                    // The user is stored before main info is requested, and the view is told of
                    // success only at the end of reloadMainInfo.
                    UserSession.getInstance().setLoginUser(user)
                    reloadMainInfo()
                } else {
                    mView.showError(apiResponse.msg)
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                mView.showError(mContext!!.getString(R.string.login_failed))
            }
        })
    }

    /**
     * This is the final step shared by guest and third-party login. A response that is an error or
     * has null data shows the server's msg, and a network or other Throwable shows the generic
     * login_failed text.
     */
    private fun reloadMainInfo() {
        ApiClient.retrofit.create(AccountApi::class.java).getMainInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(mView.bindLifecycle()).subscribe(object : Consumer<ApiResponse<MainInfoResponse>> {
            override fun accept(apiResponse: ApiResponse<MainInfoResponse>) {
                if (AccountUtils.isError(apiResponse) || apiResponse.data == null) {
                    mView.showError(apiResponse.msg)
                } else {
                    UserSession.getInstance().setMainInfo(apiResponse.data)
                    mView.onLoginSuccess()
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                mView.showError(mContext!!.getString(R.string.login_failed))
            }
        })
    }

    private fun firebaseAuthWithGoogle(acct: com.google.android.gms.auth.api.signin.GoogleSignInAccount) {
        mView.showLoading()
        Logger.log(TAG, "firebaseAuthWithGoogle:" + acct.getId())
        // Uses the ID token that the Google options built in init asked for. The access token
        // argument is passed as null.
        val credential: AuthCredential = GoogleAuthProvider.getCredential(acct.idToken, null)
        mAuth.signInWithCredential(credential).addOnCompleteListener(object : OnCompleteListener<AuthResult> {
            override fun onComplete(task: Task<com.google.firebase.auth.AuthResult>) {
                if (task.isSuccessful()) {
                    // Sign in success, update UI with the signed-in user's information
                    val user: FirebaseUser? = mAuth.currentUser
                    // Forcing a refresh with true means the backend receives a newly issued
                    // Firebase token rather than a cached one. currentUser is assumed non-null
                    // right after a successful signInWithCredential.
                    val task1: Task<GetTokenResult> = user!!.getIdToken(true)
                    task1.addOnCompleteListener(object : OnCompleteListener<GetTokenResult> {
                        override fun onComplete(idTokenTask: Task<GetTokenResult>) {
                            if (idTokenTask.isSuccessful()) {
                                val uid: String = user.uid
                                val accessToken: String? = idTokenTask.result!!.getToken()
                                val fullName: String? = user.getDisplayName()
                                val phontNumber: String? = user.getPhoneNumber()
                                // If the account has no photo, the nullable Uri's toString gives
                                // the text "null".
                                val cover: String = user.getPhotoUrl().toString()
                                val email: String? = user.getEmail()
                                // "google" becomes the loginType argument that tells the backend
                                // which provider the uid and token belong to.
                                postLogin(uid, accessToken, fullName, phontNumber, cover, email, "google")
                            } else {
                                mView.showError(mContext!!.getString(R.string.login_failed))
                            }
                        }
                    })
                } else {
                    // If sign in fails, display a message to the user.
                    mView.showError(task.exception!!.message)
                }
            }
        })
    }

    private fun firebaseAuthWithFacebook(token: AccessToken) {
        mView.showLoading()
        // Exchanges the Facebook access token string for a Firebase credential. From here on the
        // flow mirrors firebaseAuthWithGoogle except for the cover URL and loginType.
        val credential: AuthCredential = FacebookAuthProvider.getCredential(token.token)
        mAuth.signInWithCredential(credential).addOnCompleteListener(object : OnCompleteListener<AuthResult> {
            override fun onComplete(task: Task<com.google.firebase.auth.AuthResult>) {
                if (task.isSuccessful()) {
                    // Sign in success, update UI with the signed-in user's information
                    Logger.log(TAG, "signInWithCredential:success")
                    val user: FirebaseUser? = mAuth.currentUser
                    val task1: Task<GetTokenResult> = user!!.getIdToken(true)
                    task1.addOnCompleteListener(object : OnCompleteListener<GetTokenResult> {
                        override fun onComplete(idTokenTask: Task<GetTokenResult>) {
                            if (idTokenTask.isSuccessful()) {
                                val uid: String = user.uid
                                val accessToken: String? = idTokenTask.result!!.getToken()
                                val fullName: String? = user.getDisplayName()
                                val phontNumber: String? = user.getPhoneNumber()
                                // Profile picture URL with size query parameter
                                val cover: String = String.format("%s?height=500", user.getPhotoUrl().toString())
                                val email: String? = user.getEmail()
                                // "facebook" is the loginType sent to the backend for this
                                // provider.
                                postLogin(uid, accessToken, fullName, phontNumber, cover, email, "facebook")
                            } else {
                                mView.showError(mContext!!.getString(R.string.login_failed))
                            }
                        }
                    })
                } else {
                    // If sign in fails, display a message to the user.
                    mView.showError(task.exception!!.message)
                }
            }
        })
    }

    // Registers the third-party sign-in with the backend
    private fun postLogin(uid: String, accessToken: String?, fullName: String?, phoneNumber: String?, cover: String?, email: String?,
                          loginType: String) {
        // Same authenticate endpoint as loginAsVisitor. Here the six profile arguments are filled,
        // while the device id slot and the one after it are null. Guest login does the reverse and
        // passes "udid" as the type.
        ApiClient.retrofit.create(AccountApi::class.java).authenticate(uid, accessToken, fullName, phoneNumber, cover, email,
                null, null, loginType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(mView.bindLifecycle()).subscribe(object : Consumer<ApiResponse<LoginUser>> {
            override fun accept(apiResponse: ApiResponse<LoginUser>) {
                // Both conditions must hold, so a non-error response with null data still shows
                // the server message instead of storing a user.
                if (!AccountUtils.isError(apiResponse) && apiResponse.data != null) {
                    val user = apiResponse.data
                    UserSession.getInstance().setLoginUser(user)
                    reloadMainInfo()
                } else {
                    mView.showError(apiResponse.msg)
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                mView.showError(mContext!!.getString(R.string.login_failed))
            }
        })
    }

    /**
     * RC_SIGN_IN only has to differ from the request codes the Facebook SDK uses, because
     * onActivityResult routes by this value alone.
     */
    companion object {
        private const val TAG = "LoginPresenter"
        private const val RC_SIGN_IN = 9001
    }

    init {
        this.mView = mView
        val host: Any? = mView.getLifecycleHost()
        // host.context is null for a Fragment that is not attached, which leaves mContext null and
        // makes the lines below throw.
        if (host is Fragment) {
            mContext = host.context
        } else if (host is AppCompatActivity) {
            mContext = host as AppCompatActivity?
        }
        // Requesting an ID token for the web client id makes acct.idToken available to
        // firebaseAuthWithGoogle. requestEmail adds the email scope.
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(mContext!!.getString(R.string.default_web_client_id))
                .requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, gso)
        mAuth = FirebaseAuth.getInstance()
        // This CallbackManager must be the same instance that onActivityResult forwards to, or the
        // registered callback never fires.
        mCallbackManager = CallbackManager.Factory.create()
        // Registers on the LoginManager singleton, so the callback holds this presenter and its
        // view for as long as that registration lasts.
        LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                Logger.log(TAG, "facebook:onSuccess:$loginResult")
                val token: AccessToken = loginResult.accessToken
                firebaseAuthWithFacebook(token)
            }

            override fun onCancel() {
                // Cancelling shows login_cancel rather than the failure text. loginWithFaceBook
                // never showed loading, so no loading state is left to clear.
                mView.showError(mContext!!.getString(R.string.login_cancel))
            }

            override fun onError(error: FacebookException) {
                Logger.log(TAG, "facebook:onError: $error")
                mView.showError(mContext!!.getString(R.string.login_failed))
            }
        })
    }
}
