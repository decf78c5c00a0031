/*
 * Binds each banner page's image address string into the ImageView of the product_banner layout,
 * logs the address, and passes set_psw_bg as both drawable arguments of load.
 */
package com.pridenor.doctor.pages.product

import android.widget.ImageView
import com.garvelix.mvvm.ext.load
import com.garvelix.utils.ext.logd
import com.pridenor.doctor.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerAdapter : BaseBannerAdapter<String>() {
    override fun bindData(holder: BaseViewHolder<String>?, data: String?, position: Int, pageSize: Int) {
        // A null holder skips binding, while a null data value is still logged and passed to load.
        holder?.let {
            val imageView = it.findViewById<ImageView>(R.id.imgv)
            ("图片加载地址："+data).logd("h0xta")
            imageView.load(data,R.drawable.set_psw_bg,R.drawable.set_psw_bg)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.product_banner
    }
}
