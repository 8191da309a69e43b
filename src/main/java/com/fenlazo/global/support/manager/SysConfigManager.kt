/*
 * Stores system configuration values as code-to-value strings in a SharedPreferences-backed store
 * named sp_sys_config, behind one lazily created shared instance. saveData writes each entry and
 * posts a SysConfigChangeEvent for its code through RxBus, so subscribers can re-read that value
 * with getValueByCode.
 */
package com.fenlazo.global.support.manager

import com.fenlazo.global.support.api.resp.SysConfigResp
import com.fenlazo.global.support.event.SysConfigChangeEvent
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.utils.SharedPreferenceUtils

class SysConfigManager private constructor(){

    private val sysConfigSp: SharedPreferenceUtils by lazy {
        SharedPreferenceUtils(SP_SYS_CONFIG_NAME)
    }


    companion object{

        private const val SP_SYS_CONFIG_NAME = "sp_sys_config"

        @JvmStatic
        val manager : SysConfigManager by lazy {  Holder.INSTANCE }
        @JvmName("managerForKotlin") fun getManager() = manager
    }

    private object Holder{
        val INSTANCE = SysConfigManager()
    }

    fun saveData(data : ArrayList<SysConfigResp>){
        val sysConfigSp = SharedPreferenceUtils(SP_SYS_CONFIG_NAME)
        data.forEach {
            sysConfigSp.saveString(it.code,it.value)
            RxBus.send(SysConfigChangeEvent(it.code))
        }
    }

    fun getValueByCode(code : String) = sysConfigSp.getString(code)

    fun getValueByCode(code : String,defaultValue : String) = sysConfigSp.getString(code, defaultValue)

    /**
     * A value that fails to parse leaves second at 0, and anything below 3 is raised to 3. For
     * example, "5" gives 5, "1" gives 3, and "abc" gives 3.
     */
    fun getVideoFreezeSecond() : Int {
        val tempSecond = getValueByCode("VIDEO_FREEZE_SECOND")
        var second = 0
        try {
            second = Integer.parseInt(tempSecond)
        }catch (e:Exception){

        }
        if (second < 3){
            second = 3
        }

        return second
    }
}
