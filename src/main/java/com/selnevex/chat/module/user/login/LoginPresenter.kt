/*
 * Links a Google or Facebook login to the app account through Firebase, and removes such links.
 * For Google, loginWithGoogle opens the sign-in screen, and its result must be passed back into
 * onActivityResult, which hands the account to firebaseAuthWithGoogle. Facebook results also
 * arrive through onActivityResult and reach the callback registered in init via callbackManager.
 * Both paths sign in to Firebase, fetch a fresh ID token and call bindAccount, which posts it to
 * the server and reloads the profile. Unbinding skips the providers and goes straight to the
 * server.
 */
package com.selnevex.chat.module.user.login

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
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import com.selnevex.chat.R
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.Logger
import com.selnevex.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The view's lifecycle host must be a Fragment or an AppCompatActivity, because the constructor
 * needs a context from it to build the Google client.
 */
class LoginPresenter(private val mView: AccountInfoView) : AccountDialogView {

    /**
     * Built in init with the web client ID from resources, so Google returns an ID token that
     * Firebase can take, plus the email.
     */
    private val googleSignInClient: GoogleSignInClient
    /**
     * Both auth paths read currentUser from this instance after a successful sign-in.
     */
    private val firebaseAuth: FirebaseAuth
    /**
     * Gets Facebook results forwarded from onActivityResult and dispatches them to the callback
     * registered in init.
     */
    private val callbackManager: CallbackManager

    /**
     * Taken from the lifecycle host in init; it stays null if the host is neither a Fragment nor
     * an AppCompatActivity.
     */
    private var context: Context? = null

    init {
        val host = mView.getLifecycleHost()
        when {
            host is Fragment -> context = host.context
            host is AppCompatActivity -> context = host
        }

        //google
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ResourceUtils.getString(R.string.default_web_client_id))
                .requestEmail().build()
        // Needs the non-null context resolved just above, so the host check must run first.
        googleSignInClient = GoogleSignIn.getClient(context!!, gso)
        //firebase
        firebaseAuth = FirebaseAuth.getInstance()
        //facebook
        callbackManager = CallbackManager.Factory.create()
        // The callback fires only for results that onActivityResult forwards to callbackManager.
        LoginManager.getInstance()
                .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

                    // Cancel and error only show a toast; no Firebase or server call follows.
                    override fun onCancel() {
                        mView.showToast(ResourceUtils.getString(R.string.login_cancel))
                    }

                    override fun onError(error: FacebookException) {
                        Logger.log(TAG, "facebook:onError $error")
                        mView.showToast(ResourceUtils.getString(R.string.login_failed))
                    }

                    override fun onSuccess(loginResult: LoginResult) {
                        Logger.log(TAG, "facebook:onSuccess:" + loginResult)
                        val accessToken = loginResult.accessToken
                        firebaseAuthWithFacebook(accessToken)
                    }
                })
    }

    /**
     * Example: requestCode 9001 is taken as the Google result and returns early; any other code,
     * including Facebook's, goes to callbackManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when Google sign-in fails or is cancelled, which ends
            // in the generic failure toast.
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            try {
                val account = task.getResult(ApiException::class.java)
                firebaseAuthWithGoogle(account)
            } catch (e: ApiException) {
                mView.showToast(ResourceUtils.getString(R.string.login_failed))
            }

            return
        }

        callbackManager.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * signIn false removes the Google link on the server; true opens the Google account picker,
     * whose result comes back through onActivityResult.
     */
    override fun loginWithGoogle(signIn: Boolean) {
        mView.showActivityLoading()
        if (!signIn) {
            unbindAccount("google")
        } else {
            val signInIntent = googleSignInClient.signInIntent
            mView.startActivityForResult(signInIntent, RC_SIGN_IN)
        }

    }

    /**
     * signIn false removes the Facebook link; true starts the Facebook login with email and public
     * profile permissions, and loading is shown only once a token comes back.
     */
    override fun loginWithFacebook(signIn: Boolean) {
        if (!signIn) {
            unbindAccount("facebook")
        } else {
            LoginManager.getInstance()
                    .logInWithReadPermissions(mView.getLifecycleHost() as Fragment, listOf("email", "public_profile"))
        }

    }

    /**
     * Turns the Google ID token into a Firebase credential, signs in, then asks for a
     * force-refreshed Firebase ID token, which is what the server receives.
     */
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {
        mView.showActivityLoading()
        Logger.log(TAG, "firebaseAuthWithGoogle:" + account!!.id)
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(object : OnCompleteListener<AuthResult> {

                    override fun onComplete(task: Task<AuthResult>) {
                        if (task.isSuccessful) {
                            val firebaseUser = firebaseAuth.currentUser
                            // The token is requested only after sign-in succeeds, because
                            // currentUser is read from the finished sign-in.
                            firebaseUser!!.getIdToken(true)
                                    .addOnCompleteListener(object : OnCompleteListener<GetTokenResult> {
                                        override fun onComplete(task: Task<GetTokenResult>) {
                                            if (task.isSuccessful) {
                                                val idToken = task.result!!.token
                                                // The last argument names the provider, so the
                                                // server knows which link to create.
                                                bindAccount(idToken, firebaseUser.uid,
                                                        firebaseUser.displayName, firebaseUser.email,
                                                        firebaseUser.photoUrl.toString(),
                                                        firebaseUser.phoneNumber, "google")
                                            } else {
                                                mView.showToast(ResourceUtils.getString(R.string.login_failed))
                                            }
                                        }
                                    })
                        } else {
                            // On sign-in failure the raw Firebase exception message is shown
                            // instead of a resource string.
                            val e = task.exception
                            mView.showToast(e!!.message)
                        }
                    }
                })
    }

    /**
     * Follows the same steps as the Google path, but the credential comes from the Facebook access
     * token.
     */
    private fun firebaseAuthWithFacebook(accessToken: AccessToken) {
        mView.showActivityLoading()
        val credential = FacebookAuthProvider.getCredential(accessToken.token)
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(object : OnCompleteListener<AuthResult> {

            override fun onComplete(task: Task<AuthResult>) {
                if (task.isSuccessful) {
                    Logger.log(TAG, "signInWithCredential:success")
                    val firebaseUser = firebaseAuth.currentUser
                    firebaseUser!!.getIdToken(true)
                            .addOnCompleteListener(object : OnCompleteListener<GetTokenResult> {
                                override fun onComplete(task: Task<GetTokenResult>) {
                                    if (task.isSuccessful) {
                                        val idToken = task.result!!.token
                                        // Example: photoUrl P gives "P?height=500".
                                        val avatar = String.format("%s?height=500", firebaseUser.photoUrl.toString())
                                        bindAccount(idToken, firebaseUser.uid,
                                                firebaseUser.displayName, firebaseUser.email,
                                                avatar, firebaseUser.phoneNumber, "facebook")
                                    } else {
                                        mView.showToast(ResourceUtils.getString(R.string.login_failed))
                                    }
                                }
                            })
                } else {
                    val e = task.exception
                    mView.showToast(e!!.message)
                }
            }
        })
    }

    /**
     * Posts the token and profile fields under the given provider type; BindUserMapper then loads
     * the updated profile or turns a server error into a LoginUser response.
     */
    private fun bindAccount(token: String?, uid: String, name: String?, email: String?, avatar: String, phone: String?, type: String) {
        val accountApi = ApiClient.retrofit.create(AccountApi::class.java)
        // Requests run on the io scheduler, and results are observed on the main thread because
        // the subscriber touches the view and the session.
        accountApi.bindAccount(type, token, uid, name, avatar, phone, email)
                .flatMap(BindUserMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mView.bindLifecycle<ApiResponse<LoginUser>>())
                .subscribe(object : Consumer<ApiResponse<LoginUser>> {
                    override fun accept(response: ApiResponse<LoginUser>) {
                        // Success needs both no error and non-null data; an error-free response
                        // with null data still falls through to the toast.
                        if (!AccountUtils.isError(response) && response.data != null) {
                            // The binded flag is set only here; the unbind path leaves it
                            // unchanged.
                            ConfigPreferences.getInstance().putBoolean2("binded", true)
                            //更新状态
                            UserSession.getInstance().updateLoginUser(response.data)
                            mView.onUserUpdated(response.data, ResourceUtils.getString(R.string.bind_success))
                        } else {
                            mView.showToast(response.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Transport failures or exceptions from either request in the chain end here
                    // with a generic message, while server-reported errors arrive above as
                    // responses.
                    override fun accept(t: Throwable) {
                        mView.showToast(ResourceUtils.getString(R.string.bind_failed))
                    }
                })
    }

    /**
     * Sends only the provider type; on success UnbindUserMapper reloads the profile so the view
     * gets the refreshed user.
     */
    private fun unbindAccount(type: String) {
        val accountApi = ApiClient.retrofit.create(AccountApi::class.java)
        accountApi.unbindAccount(type)
                .flatMap(UnbindUserMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mView.bindLifecycle<ApiResponse<LoginUser>>())
                .subscribe(object : Consumer<ApiResponse<LoginUser>> {

                    override fun accept(response: ApiResponse<LoginUser>) {
                        // Uses the same success rule as binding, but writes no preference.
                        if (!AccountUtils.isError(response) && response.data != null) {
                            //更新状态
                            UserSession.getInstance().updateLoginUser(response.data)
                            mView.onUserUpdated(response.data, ResourceUtils.getString(R.string.unbind_success))
                        } else {
                            mView.showToast(response.msg)
                        }
                    }
                }, object : Consumer<Throwable> {

                    override fun accept(t: Throwable) {
                        mView.showToast(ResourceUtils.getString(R.string.unbind_failed))
                    }
                })
    }

    companion object {

        private const val TAG = "LoginPresenter"
        /**
         * onActivityResult matches this request code to tell the Google sign-in result apart from
         * all others.
         */
        private const val RC_SIGN_IN = 9001
    }

}
