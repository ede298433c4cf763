/*
 * Built from a main-info response; declares no properties or methods.
 */
package com.selnevex.chat.app.session

import com.selnevex.chat.data.model.user.MainInfoResponse

class MainInfoHolder(mainInfoResponse: MainInfoResponse)
