package com.selnevex.chat.data.local.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name defaults to "order", an SQL keyword, so queries must quote it in backticks.
 * Fields are public (@JvmField) and columns snake_case, as the checked-in generated OrderDaoImpl and
 * UserDatabase_Impl read and write them; order_id is the primary key.
 */
@Entity
class Order {
    /** 最后修改时间 (the generated OrderDaoImpl/UserDatabase_Impl keep it as last_modify_timestamp) */
    @JvmField @ColumnInfo(name = "last_modify_timestamp")
    var lastModifyTimestamp:Long = 0L

    /** order id 业务对应 */
    @PrimaryKey
    @ColumnInfo(name = "order_id")
    lateinit var orderId:String


    /** user id */
    @JvmField var uid:String? = null

    @JvmField @ColumnInfo(name = "channel_name") var channelName:String? = null


    /** 选择商品 id */
    @JvmField @ColumnInfo(name = "product_id") var productId:String? = null

    // 商品类型
    @JvmField @ColumnInfo(name = "product_type") var productType:String? = null
    /** 商品价格 */
    @JvmField var price:String? = null


    /** 商品货币 */
    @JvmField var currency:String? = null


    /** 地区 */
    @JvmField var region:String? = null

    /**  订单创建时间 */
    @JvmField @ColumnInfo(name = "create_timestamp") var createTimeStamp:Long = 0L

    // 查询次数
    @JvmField @ColumnInfo(name = "check_count") var checkCount:Int = 0


    /** 协议查询类型 */
    @JvmField var type:String? = null

    /**   订单状态 */
    @JvmField var status:Int = 0

    @JvmField var tracked:Boolean = false

    /**
     * lastModifyTimestamp is left out of this text.
     */
    override fun toString(): String {
        // orderId is lateinit, so calling this before it is set throws.
        return "Order{" + "orderId='" + orderId + '\'' + ", uid='" + uid + '\'' + ", channelName='" + channelName + '\'' + ", productId='" + productId + '\'' + ", productType='" + productType + '\'' + ", price='" + price + '\'' + ", currency='" + currency + '\'' + ", region='" + region + '\'' + ", createTimeStamp=" + createTimeStamp + ", type='" + type + '\'' + ", status=" + status + ", tracked=" + tracked + ", checkCount=" + checkCount + '}'
    }



}
