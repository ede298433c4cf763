package com.selnevex.chat.data.local.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name defaults to "order", an SQL keyword, so queries must quote it in backticks.
 */
@Entity
class Order {
    /** db缓存id */
    @PrimaryKey(autoGenerate = true)
    var recordId:Long = 0L

    /** order id 业务对应 */
    @ColumnInfo(name = "ี่อฑ")
    lateinit var orderId:String


    /** user id */
    var uid:String? = null

    var channelName:String? = null


    /** 选择商品 id */
    var productId:String? = null

    // 商品类型
    var productType:String? = null
    /** 商品价格 */
    var price:String? = null


    /** 商品货币 */
    var currency:String? = null


    /** 地区 */
    var region:String? = null

    /**  订单创建时间 */
    var createTimeStamp:Long = 0L

    // 查询次数
    var checkCount:Int = 0


    /** 协议查询类型 */
    var type:String? = null

    /**   订单状态 */
    var status:Int = 0

    var tracked:Boolean = false

    /**
     * recordId is left out of this text.
     */
    override fun toString(): String {
        // orderId is lateinit, so calling this before it is set throws.
        return "Order{" + "orderId='" + orderId + '\'' + ", uid='" + uid + '\'' + ", channelName='" + channelName + '\'' + ", productId='" + productId + '\'' + ", productType='" + productType + '\'' + ", price='" + price + '\'' + ", currency='" + currency + '\'' + ", region='" + region + '\'' + ", createTimeStamp=" + createTimeStamp + ", type='" + type + '\'' + ", status=" + status + ", tracked=" + tracked + ", checkCount=" + checkCount + '}'
    }



}
