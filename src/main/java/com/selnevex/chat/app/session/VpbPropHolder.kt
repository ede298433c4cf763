/*
 * Wraps a single VPBProp value in one read-only property.
 */
package com.selnevex.chat.app.session

import com.selnevex.chat.data.model.chat.VPBProp

class VpbPropHolder(val vpbProp: VPBProp)
