/*
 * Holds one purchasable product offer as an immutable value, with a discount percentage worked out
 * once at construction from its coin and bonus amounts. The full constructor takes every field,
 * the four-argument constructor fills the rest with blanks, zeros and false flags, and
 * copyWithType rebuilds an instance with a different ProductType. Every property is a val, so
 * changing the type means making a new object. equals and hashCode cover the same twenty-one
 * constructor fields, so equal instances hash alike.
 */
package com.elritix.domain.model

class PurchaseProduct {
    /**
     * coinNum and premiumNum are parsed as floats for discount, so each must hold a number or
     * construction throws NumberFormatException.
     */
    constructor(
        id: String,
        name: String,
        premium: String,
        priceValue: Int,
        first: Boolean,
        currencyCode: String,
        type: ProductType,
        badgeText: String,
        badgeColor: String,
        openVip: Boolean,
        vipPremium: String,
        prize: String,
        coinNum: String,
        premiumNum: String,
        activity: Boolean,
        expiryTime: Long,
        currentTime: Long,
        newUserEvent: Boolean,
        defaultSelected: Boolean,
        prizePremium: String,
        prizePremiumNum: Int,
    ) {
        this.productId = id
        this.name = name
        this.premium = premium
        this.priceValue = priceValue
        this.first = first
        this.currencyCode = currencyCode
        this.type = type
        this.badgeText = badgeText
        this.badgeColor = badgeColor
        this.openVip = openVip
        this.vipPremium = vipPremium
        this.prize = prize
        this.coinNum = coinNum
        this.premiumNum = premiumNum
        this.activity = activity
        this.expiryTime = expiryTime
        this.currentTime = currentTime
        this.newUserEvent = newUserEvent
        this.defaultSelected = defaultSelected
        this.prizePremium = prizePremium
        this.prizePremiumNum = prizePremiumNum
        // Discount is premiumNum plus prizePremiumNum as a percentage of coinNum, truncated toward
        // zero: "20", 5 and "100" give 25 / 100 * 100 = 25. With coinNum "0" the division gives
        // NaN when the numerator is also zero, which toInt turns into 0, or Infinity otherwise,
        // which toInt clamps to Int.MAX_VALUE.
        discount = ((premiumNum.toFloat() + prizePremiumNum) / coinNum.toFloat() * 100).toInt()
    }

    /**
     * Category of the offer, and the only field copyWithType lets a caller replace.
     */
    enum class ProductType {
        RECOMMEND,
        ACTIVITY,
        NONE,
        FUELBAG,
        MONTH
    }

    /**
     * JvmField exposes productId to Java callers as a plain field rather than a getter.
     */
    @JvmField
    val productId: String
    val name: String
    val premium: String
    val priceValue: Int
    val first: Boolean
    val currencyCode: String
    val type: ProductType
    val badgeText: String
    val badgeColor: String
    val openVip: Boolean
    val vipPremium: String
    val prize: String
    val coinNum: String
    val premiumNum: String
    val activity: Boolean
    val expiryTime: Long
    val currentTime: Long
    val newUserEvent: Boolean
    val defaultSelected: Boolean
    val prizePremium: String
    val prizePremiumNum: Int
    /**
     * Derived in the constructor rather than passed in, so equals, hashCode and toString leave it
     * out; it still matches whenever its source fields match.
     */
    val discount: Int

    /**
     * Bare price offer: strings blank, counts "0" or 0, flags false except defaultSelected, which
     * is true. All coin and premium values are zero, so discount comes out 0 through the NaN path.
     */
    constructor(
        id: String, price: Int, currencyCode: String, type: ProductType
    ) : this(
        id,
        "",
        "",
        price,
        false,
        currencyCode,
        type,
        "",
        "",
        false,
        "",
        "",
        "0",
        "0",
        false,
        0,
        0,
        false,
        true,
        "0",
        0
    )

    companion object {
        @JvmStatic
        fun copyWithType(
            purchaseProduct: PurchaseProduct, productType: ProductType
        ): PurchaseProduct {
            // Passes every source field through except type; discount is recomputed from the same
            // values, so it equals the source's.
            return PurchaseProduct(
                purchaseProduct.productId,
                purchaseProduct.name,
                purchaseProduct.premium,
                purchaseProduct.priceValue,
                purchaseProduct.first,
                purchaseProduct.currencyCode,
                productType,
                purchaseProduct.badgeText,
                purchaseProduct.badgeColor,
                purchaseProduct.openVip,
                purchaseProduct.vipPremium,
                purchaseProduct.prize,
                purchaseProduct.coinNum,
                purchaseProduct.premiumNum,
                purchaseProduct.activity,
                purchaseProduct.expiryTime,
                purchaseProduct.currentTime,
                purchaseProduct.newUserEvent,
                purchaseProduct.defaultSelected,
                purchaseProduct.prizePremium,
                purchaseProduct.prizePremiumNum
            )
        }
    }

    /**
     * The identity check skips field comparison for the same instance; after that, the first
     * mismatching field returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseProduct) return false

        if (productId != other.productId) return false
        if (name != other.name) return false
        if (premium != other.premium) return false
        if (priceValue != other.priceValue) return false
        if (first != other.first) return false
        if (currencyCode != other.currencyCode) return false
        if (type != other.type) return false
        if (badgeText != other.badgeText) return false
        if (badgeColor != other.badgeColor) return false
        if (openVip != other.openVip) return false
        if (vipPremium != other.vipPremium) return false
        if (prize != other.prize) return false
        if (coinNum != other.coinNum) return false
        if (premiumNum != other.premiumNum) return false
        if (activity != other.activity) return false
        if (expiryTime != other.expiryTime) return false
        if (currentTime != other.currentTime) return false
        if (newUserEvent != other.newUserEvent) return false
        if (defaultSelected != other.defaultSelected) return false
        if (prizePremium != other.prizePremium) return false
        if (prizePremiumNum != other.prizePremiumNum) return false

        return true
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // Fields are folded in the order equals checks them, multiplying by 31 before each
        // addition; Int overflow wraps silently and the result stays deterministic.
        var result = productId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + premium.hashCode()
        result = 31 * result + priceValue
        result = 31 * result + (if (first) 1 else 0)
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + badgeText.hashCode()
        result = 31 * result + badgeColor.hashCode()
        result = 31 * result + (if (openVip) 1 else 0)
        result = 31 * result + vipPremium.hashCode()
        result = 31 * result + prize.hashCode()
        result = 31 * result + coinNum.hashCode()
        result = 31 * result + premiumNum.hashCode()
        result = 31 * result + (if (activity) 1 else 0)
        result = 31 * result + expiryTime.hashCode()
        result = 31 * result + currentTime.hashCode()
        result = 31 * result + (if (newUserEvent) 1 else 0)
        result = 31 * result + (if (defaultSelected) 1 else 0)
        result = 31 * result + prizePremium.hashCode()
        result = 31 * result + prizePremiumNum
        return result
    }

    /**
     * Labels productId as id and three flags with an is prefix, so some labels differ from
     * property names; discount is not printed.
     */
    override fun toString(): String {
        return "PurchaseProduct(" + "id=" + productId + ", name=" + name + ", premium=" +
                premium + ", priceValue=" + priceValue + ", first=" + first + ", currencyCode=" +
                currencyCode + ", type=" + type + ", badgeText=" + badgeText + ", badgeColor=" +
                badgeColor + ", isOpenVip=" + openVip + ", vipPremium=" + vipPremium + ", prize=" +
                prize + ", coinNum=" + coinNum + ", premiumNum=" + premiumNum + ", isActivity=" +
                activity + ", expiryTime=" + expiryTime + ", currentTime=" + currentTime +
                ", isNewUserEvent=" + newUserEvent + ", defaultSelected=" + defaultSelected +
                ", prizePremium=" + prizePremium + ", prizePremiumNum=" + prizePremiumNum + ')'
    }
}
