/*
 * Empty type; SearchItemViewBinder renders it as the search row.
 */
package com.selnevex.chat.module.discover.tab.model

class TabModels
