/*
 * Maps fixed string keys to Android string resource IDs, so a caller can turn a key into a
 * localized label. A private static HashMap is created when the class loads. The static
 * initializer then fills it with one put per key, pairing the key with its R.string entry. After
 * that, getStringResIdByPinyin is the only code here that touches it, and only to read. Lookups
 * are exact, case-sensitive whole-string matches, and a miss yields 0 instead of an ID, so callers
 * must check the result before handing it to resource APIs. Java completes class initialization,
 * including the static block, before any call to the method can run, so every lookup sees the
 * filled table.
 */
package com.mobile.commonlibrary.common.utils;

import com.mobile.commonlibrary.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so no code depends on an instance; the implicit public constructor
 * produces an object with no state of its own.
 */
public class AreaConstant {
    /**
     * Shared key-to-resource-ID table. It is created here so it exists before the static block
     * below fills it, because Java runs static field initializers and static blocks in textual
     * order. Moving the block above this declaration would break that sequence. Within this class
     * it is never reassigned and never changed after class initialization. With default HashMap
     * sizing it grows by resizing while the block adds entries, and average lookup cost stays
     * constant. A key put twice keeps only the later ID.
     */
    private static Map<String, Integer> areaNameStringMap = new HashMap<String, Integer>();

    /**
     * Returns the R.string ID registered for the key, or 0 when none is registered. Example:
     * "ALuBa" returns R.string.CN_ALuBa, while "aluba" or "ALuBa " return 0, because HashMap
     * matching uses String.equals with no case folding or trimming. A null argument also returns
     * 0: HashMap accepts a null key for get, and no entry is stored under null. Android treats 0
     * as no resource, so passing a 0 result straight to Resources.getString throws
     * Resources.NotFoundException; test for 0 first.
     */
    public static int getStringResIdByPinyin(String pinyin) {
        // Makes a null table give the same not-found value as a missing key, instead of a
        // NullPointerException from calling get on null.
        if (areaNameStringMap == null) {
            // Same 0 as the miss path below, so callers only ever need to test one value to detect
            // "no label".
            return 0;
        }
        // Kept as Integer because get returns null on a miss. Unboxing that null directly into an
        // int would throw NullPointerException, so the null test must come before the conversion.
        Integer resId = areaNameStringMap.get(pinyin);
        // Unknown area keys map to no string resource
        return resId == null ? 0 : resId;
    }

    static {
        // Fills the table once, during class initialization. In these entries the resource name is
        // the key with a CN_ prefix. Adding an area therefore means defining the string resource
        // and adding a put whose key is exactly the text callers will pass. The key spelled here
        // is the only form that matches.
        areaNameStringMap.put("ALuBa", R.string.CN_ALuBa);
        areaNameStringMap.put("AnGuiLa", R.string.CN_AnGuiLa);
        areaNameStringMap.put("AnTiGuaHeBaBuDa", R.string.CN_AnTiGuaHeBaBuDa);
        areaNameStringMap.put("BaBaDuoSi", R.string.CN_BaBaDuoSi);
        areaNameStringMap.put("BaHaMa", R.string.CN_BaHaMa);
        areaNameStringMap.put("BaNaMa", R.string.CN_BaNaMa);
        areaNameStringMap.put("BaiMuDa", R.string.CN_BaiMuDa);
        areaNameStringMap.put("BoDuoLiGe", R.string.CN_BoDuoLiGe);
        areaNameStringMap.put("BoLizi", R.string.CN_BoLizi);
        areaNameStringMap.put("DuoMiNiJiaGongHeGuo", R.string.CN_DuoMiNiJiaGongHeGuo);
        areaNameStringMap.put("DuoMiNiKe", R.string.CN_DuoMiNiKe);
        // Some keys here are contained in others, for example this one inside a later key.
        // Matching is on the whole string, so a lookup of the shorter key never returns the longer
        // key's resource, or the reverse.
        areaNameStringMap.put("ShengMaDing", R.string.CN_ShengMaDing);
        areaNameStringMap.put("GeSiDaLiJia", R.string.CN_GeSiDaLiJia);
        areaNameStringMap.put("GeLinNaDa", R.string.CN_GeLinNaDa);
        areaNameStringMap.put("GeLingLan", R.string.CN_GeLingLan);
        areaNameStringMap.put("GuBa", R.string.CN_GuBa);
        areaNameStringMap.put("GuaDeLuoPu", R.string.CN_GuaDeLuoPu);
        areaNameStringMap.put("HaiDi", R.string.CN_HaiDi);
        areaNameStringMap.put("HeLanJiaLeBiQu", R.string.CN_HeLanJiaLeBiQu);
        areaNameStringMap.put("HeShuShengMaDing", R.string.CN_HeShuShengMaDing);
        areaNameStringMap.put("HongDuLaSi", R.string.CN_HongDuLaSi);
        areaNameStringMap.put("JiaNaDa", R.string.CN_JiaNaDa);
        areaNameStringMap.put("KaiManQunDao", R.string.CN_KaiManQunDao);
        areaNameStringMap.put("KuLaSuoDao", R.string.CN_KuLaSuoDao);
        areaNameStringMap.put("MaTiNiKe", R.string.CN_MaTiNiKe);
        areaNameStringMap.put("MeiGuo", R.string.CN_MeiGuo);
        // This key starts with the key on the line above. It is a separate entry with its own
        // resource, and only the full string reaches it.
        areaNameStringMap.put("MeiGuoBenTuWaiXiaoDaoYu", R.string.CN_MeiGuoBenTuWaiXiaoDaoYu);
        areaNameStringMap.put("MeiShuWeiErJingQunDao", R.string.CN_MeiShuWeiErJingQunDao);
        areaNameStringMap.put("MengSaiLaTeDao", R.string.CN_MengSaiLaTeDao);
        areaNameStringMap.put("MoXiGe", R.string.CN_MoXiGe);
        areaNameStringMap.put("NiJiaLaGua", R.string.CN_NiJiaLaGua);
        areaNameStringMap.put("SaErWaDuo", R.string.CN_SaErWaDuo);
        areaNameStringMap.put("ShengBaTaiLeMiDao", R.string.CN_ShengBaTaiLeMiDao);
        areaNameStringMap.put("ShengJiCiHeNiWeiSi", R.string.CN_ShengJiCiHeNiWeiSi);
        areaNameStringMap.put("ShengLuXiYa", R.string.CN_ShengLuXiYa);
        areaNameStringMap.put("ShengPiAiErHeMiKeLong", R.string.CN_ShengPiAiErHeMiKeLong);
        areaNameStringMap.put("ShengWenSenTeHeGeLinNaDingSi", R.string.CN_ShengWenSenTeHeGeLinNaDingSi);
        areaNameStringMap.put("TeKeSiHeKaiKeSiQunDao", R.string.CN_TeKeSiHeKaiKeSiQunDao);
        areaNameStringMap.put("TeLiNiDaHeDuoBaGe", R.string.CN_TeLiNiDaHeDuoBaGe);
        areaNameStringMap.put("WeiDiMaLa", R.string.CN_WeiDiMaLa);
        areaNameStringMap.put("YaMaiJia", R.string.CN_YaMaiJia);
        areaNameStringMap.put("YingShuWeiErJingQunDao", R.string.CN_YingShuWeiErJingQunDao);
        areaNameStringMap.put("AoDaLiYa", R.string.CN_AoDaLiYa);
        areaNameStringMap.put("BaBuYaXinJiNeiYa", R.string.CN_BaBuYaXinJiNeiYa);
        areaNameStringMap.put("BeiMaLiYaNaQunDao", R.string.CN_BeiMaLiYaNaQunDao);
        areaNameStringMap.put("FaShuBoLiNiXiYa", R.string.CN_FaShuBoLiNiXiYa);
        areaNameStringMap.put("GuanDao", R.string.CN_GuanDao);
        areaNameStringMap.put("JiLiBaSi", R.string.CN_JiLiBaSi);
        areaNameStringMap.put("KuKeQunDao", R.string.CN_KuKeQunDao);
        areaNameStringMap.put("MaShaoErQunDao", R.string.CN_MaShaoErQunDao);
        areaNameStringMap.put("MeiShuSaMoYa", R.string.CN_MeiShuSaMoYa);
        areaNameStringMap.put("MiKeLuoNiXiYaLianBang", R.string.CN_MiKeLuoNiXiYaLianBang);
        areaNameStringMap.put("NiuAi", R.string.CN_NiuAi);
        areaNameStringMap.put("NuoFuKeDao", R.string.CN_NuoFuKeDao);
        areaNameStringMap.put("PaLao", R.string.CN_PaLao);
        areaNameStringMap.put("PiTeKaiEnQunDao", R.string.CN_PiTeKaiEnQunDao);
        areaNameStringMap.put("SaMoYa", R.string.CN_SaMoYa);
        areaNameStringMap.put("SuoLuoMenQunDao", R.string.CN_SuoLuoMenQunDao);
        areaNameStringMap.put("TangJia", R.string.CN_TangJia);
        areaNameStringMap.put("TuWaLu", R.string.CN_TuWaLu);
        areaNameStringMap.put("TuoKeLao", R.string.CN_TuoKeLao);
        areaNameStringMap.put("WaLiSiHeFuTuNa", R.string.CN_WaLiSiHeFuTuNa);
        areaNameStringMap.put("WaNuATu", R.string.CN_WaNuATu);
        areaNameStringMap.put("XinKaLiDuoNiYa", R.string.CN_XinKaLiDuoNiYa);
        areaNameStringMap.put("XinXiLan", R.string.CN_XinXiLan);
        areaNameStringMap.put("NaoLu", R.string.CN_NaoLu);
        areaNameStringMap.put("FeiJiQunDao", R.string.CN_FeiJiQunDao);
        areaNameStringMap.put("AErJiLiYa", R.string.CN_AErJiLiYa);
        areaNameStringMap.put("AiJi", R.string.CN_AiJi);
        areaNameStringMap.put("AiSaiEBiYa", R.string.CN_AiSaiEBiYa);
        areaNameStringMap.put("AnGeLa", R.string.CN_AnGeLa);
        areaNameStringMap.put("BeiNing", R.string.CN_BeiNing);
        areaNameStringMap.put("BoCiWaNa", R.string.CN_BoCiWaNa);
        areaNameStringMap.put("BuJiNaFaSuo", R.string.CN_BuJiNaFaSuo);
        areaNameStringMap.put("BuLongDi", R.string.CN_BuLongDi);
        areaNameStringMap.put("ChiDaoJiNeiYa", R.string.CN_ChiDaoJiNeiYa);
        areaNameStringMap.put("DuoGe", R.string.CN_DuoGe);
        areaNameStringMap.put("ELiTeLiYa", R.string.CN_ELiTeLiYa);
        areaNameStringMap.put("FoDeJiao", R.string.CN_FoDeJiao);
        areaNameStringMap.put("GangBiYa", R.string.CN_GangBiYa);
        // These two keys differ only in the text after the underscore. The underscore and suffix
        // are part of the key, so a caller passing just the part before the underscore gets 0.
        areaNameStringMap.put("GangGuo_Bu", R.string.CN_GangGuo_Bu);
        areaNameStringMap.put("GangGuo_Jin", R.string.CN_GangGuo_Jin);
        areaNameStringMap.put("JiBuTi", R.string.CN_JiBuTi);
        areaNameStringMap.put("JiNeiYa", R.string.CN_JiNeiYa);
        areaNameStringMap.put("JiNeiYaBiShao", R.string.CN_JiNeiYaBiShao);
        areaNameStringMap.put("JiaNa", R.string.CN_JiaNa);
        areaNameStringMap.put("JiaPeng", R.string.CN_JiaPeng);
        areaNameStringMap.put("JinBaBuWei", R.string.CN_JinBaBuWei);
        areaNameStringMap.put("KaMaiLong", R.string.CN_KaMaiLong);
        areaNameStringMap.put("KeMoLuo", R.string.CN_KeMoLuo);
        areaNameStringMap.put("KeTeDiWa", R.string.CN_KeTeDiWa);
        areaNameStringMap.put("KenNiYa", R.string.CN_KenNiYa);
        areaNameStringMap.put("LaiSuoTuo", R.string.CN_LaiSuoTuo);
        areaNameStringMap.put("LiBiLiYa", R.string.CN_LiBiLiYa);
        areaNameStringMap.put("LiBiYa", R.string.CN_LiBiYa);
        areaNameStringMap.put("LiuNiWang", R.string.CN_LiuNiWang);
        areaNameStringMap.put("LuWangDa", R.string.CN_LuWangDa);
        areaNameStringMap.put("MaDaJiaSiJia", R.string.CN_MaDaJiaSiJia);
        areaNameStringMap.put("MaLaWei", R.string.CN_MaLaWei);
        areaNameStringMap.put("MaLi", R.string.CN_MaLi);
        areaNameStringMap.put("MaYueTe", R.string.CN_MaYueTe);
        areaNameStringMap.put("MaoLiQiuSi", R.string.CN_MaoLiQiuSi);
        areaNameStringMap.put("MaoLiTaNiYa", R.string.CN_MaoLiTaNiYa);
        areaNameStringMap.put("MoLuoGe", R.string.CN_MoLuoGe);
        areaNameStringMap.put("MoSangBiKe", R.string.CN_MoSangBiKe);
        areaNameStringMap.put("NaMiBiYa", R.string.CN_NaMiBiYa);
        areaNameStringMap.put("NanFei", R.string.CN_NanFei);
        // This key ends with the key put later for the shorter name. Whole-string matching keeps
        // the two entries independent.
        areaNameStringMap.put("NanSuDan", R.string.CN_NanSuDan);
        areaNameStringMap.put("NiRiEr", R.string.CN_NiRiEr);
        areaNameStringMap.put("NiRiLiYa", R.string.CN_NiRiLiYa);
        areaNameStringMap.put("SaiLaLiAng", R.string.CN_SaiLaLiAng);
        areaNameStringMap.put("SaiNeiJiaEr", R.string.CN_SaiNeiJiaEr);
        areaNameStringMap.put("SaiSheEr", R.string.CN_SaiSheEr);
        areaNameStringMap.put("ShengDuoMeiHePuLinXiBi", R.string.CN_ShengDuoMeiHePuLinXiBi);
        areaNameStringMap.put("ShengHeLeNa", R.string.CN_ShengHeLeNa);
        areaNameStringMap.put("SiWeiShiLan", R.string.CN_SiWeiShiLan);
        areaNameStringMap.put("SuDan", R.string.CN_SuDan);
        areaNameStringMap.put("SuoMaLi", R.string.CN_SuoMaLi);
        areaNameStringMap.put("TanSangNiYa", R.string.CN_TanSangNiYa);
        areaNameStringMap.put("TuNiSi", R.string.CN_TuNiSi);
        areaNameStringMap.put("WuGanDa", R.string.CN_WuGanDa);
        areaNameStringMap.put("XiSaHaLa", R.string.CN_XiSaHaLa);
        areaNameStringMap.put("YingShuYinDuYangLingDi", R.string.CN_YingShuYinDuYangLingDi);
        areaNameStringMap.put("ZanBiYa", R.string.CN_ZanBiYa);
        areaNameStringMap.put("ZhaDe", R.string.CN_ZhaDe);
        areaNameStringMap.put("ZhongFei", R.string.CN_ZhongFei);
        areaNameStringMap.put("BuWeiDao", R.string.CN_BuWeiDao);
        areaNameStringMap.put("FaShuNanBuLingDi", R.string.CN_FaShuNanBuLingDi);
        areaNameStringMap.put("HeDeDaoHeMaiKeTangNaQunDao", R.string.CN_HeDeDaoHeMaiKeTangNaQunDao);
        areaNameStringMap.put("NanJiZhou", R.string.CN_NanJiZhou);
        areaNameStringMap.put("NanQiaoZhiYaDaoHeNanSangWeiQiQunDao", R.string.CN_NanQiaoZhiYaDaoHeNanSangWeiQiQunDao);
        // Put order affects lookups only when a key repeats, where the later put wins. HashMap
        // keeps no insertion order, so grouping of these lines has no effect at run time.
        areaNameStringMap.put("BaLaGui", R.string.CN_BaLaGui);
        areaNameStringMap.put("BaXi", R.string.CN_BaXi);
        areaNameStringMap.put("BoLiWeiYa", R.string.CN_BoLiWeiYa);
        areaNameStringMap.put("EGuaDuoEr", R.string.CN_EGuaDuoEr);
        areaNameStringMap.put("FaShuGuiYaNa", R.string.CN_FaShuGuiYaNa);
        areaNameStringMap.put("GeLunBiYa", R.string.CN_GeLunBiYa);
        areaNameStringMap.put("GuiYaNa", R.string.CN_GuiYaNa);
        // As above, the underscore and everything after it belong to the key and must be passed in
        // full.
        areaNameStringMap.put("MaErWeiNaSiQunDao_FuKeLan", R.string.CN_MaErWeiNaSiQunDao_FuKeLan);
        areaNameStringMap.put("MiLu", R.string.CN_MiLu);
        areaNameStringMap.put("SuLiNan", R.string.CN_SuLiNan);
        areaNameStringMap.put("WeiNeiRuiLa", R.string.CN_WeiNeiRuiLa);
        areaNameStringMap.put("WuLaGui", R.string.CN_WuLaGui);
        areaNameStringMap.put("ZhiLi", R.string.CN_ZhiLi);
        areaNameStringMap.put("AErBaNiYa", R.string.CN_AErBaNiYa);
        areaNameStringMap.put("AiErLan", R.string.CN_AiErLan);
        areaNameStringMap.put("AiShaNiYa", R.string.CN_AiShaNiYa);
        areaNameStringMap.put("AnDaoErGongHeGuo", R.string.CN_AnDaoErGongHeGuo);
        areaNameStringMap.put("AoDiLi", R.string.CN_AoDiLi);
        areaNameStringMap.put("AoLanQunDao", R.string.CN_AoLanQunDao);
        areaNameStringMap.put("BaiELuoSi", R.string.CN_BaiELuoSi);
        areaNameStringMap.put("BaoJiaLiYa", R.string.CN_BaoJiaLiYa);
        areaNameStringMap.put("BiLiShi", R.string.CN_BiLiShi);
        areaNameStringMap.put("BingDao", R.string.CN_BingDao);
        areaNameStringMap.put("BoSiNiYaHeHeiSaiGeWeiNa", R.string.CN_BoSiNiYaHeHeiSaiGeWeiNa);
        areaNameStringMap.put("BoLan", R.string.CN_BoLan);
        areaNameStringMap.put("DanMai", R.string.CN_DanMai);
        areaNameStringMap.put("DeGuo", R.string.CN_DeGuo);
        areaNameStringMap.put("FaGuo", R.string.CN_FaGuo);
        areaNameStringMap.put("FaLuoQunDao", R.string.CN_FaLuoQunDao);
        areaNameStringMap.put("FenLan", R.string.CN_FenLan);
        areaNameStringMap.put("GenXiDao", R.string.CN_GenXiDao);
        areaNameStringMap.put("HeLan", R.string.CN_HeLan);
        areaNameStringMap.put("HeiShanGongHeGuo", R.string.CN_HeiShanGongHeGuo);
        areaNameStringMap.put("JiKeGongHeGuo", R.string.CN_JiKeGongHeGuo);
        areaNameStringMap.put("KeLuoDiYa", R.string.CN_KeLuoDiYa);
        areaNameStringMap.put("LaTuoWeiYa", R.string.CN_LaTuoWeiYa);
        areaNameStringMap.put("LiTaoWan", R.string.CN_LiTaoWan);
        areaNameStringMap.put("LieZhiDunShiDeng", R.string.CN_LieZhiDunShiDeng);
        areaNameStringMap.put("LuSenBao", R.string.CN_LuSenBao);
        areaNameStringMap.put("LuoMaNiYa", R.string.CN_LuoMaNiYa);
        areaNameStringMap.put("MaEnDao", R.string.CN_MaEnDao);
        areaNameStringMap.put("MaErTa", R.string.CN_MaErTa);
        areaNameStringMap.put("MaQiDun", R.string.CN_MaQiDun);
        areaNameStringMap.put("MoErDuoWa", R.string.CN_MoErDuoWa);
        areaNameStringMap.put("MoNaGe", R.string.CN_MoNaGe);
        areaNameStringMap.put("NuoWei", R.string.CN_NuoWei);
        // Keys are stored with the exact capitalization shown, including the upper-case second
        // letter here. A caller building the key with different casing gets 0.
        areaNameStringMap.put("PUTaoYa", R.string.CN_PUTaoYa);
        areaNameStringMap.put("RuiDian", R.string.CN_RuiDian);
        areaNameStringMap.put("RuiShi", R.string.CN_RuiShi);
        areaNameStringMap.put("SaiErWeiYa", R.string.CN_SaiErWeiYa);
        areaNameStringMap.put("ShengMaLiNuo", R.string.CN_ShengMaLiNuo);
        areaNameStringMap.put("SiLuoFaKe", R.string.CN_SiLuoFaKe);
        areaNameStringMap.put("SiLuoWenNiYa", R.string.CN_SiLuoWenNiYa);
        areaNameStringMap.put("SiWaErBaQunDaoHeYangMaYanDao", R.string.CN_SiWaErBaQunDaoHeYangMaYanDao);
        areaNameStringMap.put("WuKeLan", R.string.CN_WuKeLan);
        areaNameStringMap.put("XiBanYa", R.string.CN_XiBanYa);
        areaNameStringMap.put("XiLa", R.string.CN_XiLa);
        // Likewise, the lower-case letter inside this key must be matched exactly; the usual
        // capitalization pattern would miss it.
        areaNameStringMap.put("XiongyaLi", R.string.CN_XiongyaLi);
        areaNameStringMap.put("YiDaLi", R.string.CN_YiDaLi);
        areaNameStringMap.put("YingGuo", R.string.CN_YingGuo);
        areaNameStringMap.put("ZeXiDao", R.string.CN_ZeXiDao);
        areaNameStringMap.put("ZhiBuLuoTuo", R.string.CN_ZhiBuLuoTuo);
        areaNameStringMap.put("FanDiGang", R.string.CN_FanDiGang);
        areaNameStringMap.put("AFuHan", R.string.CN_AFuHan);
        areaNameStringMap.put("AGenTing", R.string.CN_AGenTing);
        areaNameStringMap.put("ALianQiu", R.string.CN_ALianQiu);
        areaNameStringMap.put("AMan", R.string.CN_AMan);
        areaNameStringMap.put("ASaiBaiJiang", R.string.CN_ASaiBaiJiang);
        // Keys with a common prefix, such as this and others later in the block, are unrelated
        // entries to the map. No prefix lookup exists, so each must be requested by its full text.
        areaNameStringMap.put("ZhongGuoAoMen", R.string.CN_ZhongGuoAoMen);
        areaNameStringMap.put("BaJiSiTan", R.string.CN_BaJiSiTan);
        areaNameStringMap.put("BaLeSiTan", R.string.CN_BaLeSiTan);
        areaNameStringMap.put("BaLin", R.string.CN_BaLin);
        areaNameStringMap.put("BuDan", R.string.CN_BuDan);
        areaNameStringMap.put("ChaoXian", R.string.CN_ChaoXian);
        areaNameStringMap.put("DongDiWen", R.string.CN_DongDiWen);
        areaNameStringMap.put("FeiLvBin", R.string.CN_FeiLvBin);
        areaNameStringMap.put("GeLuJiYa", R.string.CN_GeLuJiYa);
        areaNameStringMap.put("HaSaKeSiTan", R.string.CN_HaSaKeSiTan);
        areaNameStringMap.put("HanGuo", R.string.CN_HanGuo);
        areaNameStringMap.put("JiErJiSiSiTan", R.string.CN_JiErJiSiSiTan);
        areaNameStringMap.put("JianPuZhai", R.string.CN_JianPuZhai);
        areaNameStringMap.put("KaTaEr", R.string.CN_KaTaEr);
        areaNameStringMap.put("KeKeSiQunDao", R.string.CN_KeKeSiQunDao);
        areaNameStringMap.put("KeWeiTe", R.string.CN_KeWeiTe);
        areaNameStringMap.put("LaoWo", R.string.CN_LaoWo);
        areaNameStringMap.put("LiBaNen", R.string.CN_LiBaNen);
        areaNameStringMap.put("MaErDaiFu", R.string.CN_MaErDaiFu);
        areaNameStringMap.put("MaLaiXiYa", R.string.CN_MaLaiXiYa);
        areaNameStringMap.put("MengGu", R.string.CN_MengGu);
        areaNameStringMap.put("MengJiaLaGuo", R.string.CN_MengJiaLaGuo);
        areaNameStringMap.put("MianDian", R.string.CN_MianDian);
        areaNameStringMap.put("NiBoEr", R.string.CN_NiBoEr);
        areaNameStringMap.put("RiBen", R.string.CN_RiBen);
        areaNameStringMap.put("SaiPuLuSi", R.string.CN_SaiPuLuSi);
        areaNameStringMap.put("ShaTeALaBo", R.string.CN_ShaTeALaBo);
        areaNameStringMap.put("ShengDanDao", R.string.CN_ShengDanDao);
        areaNameStringMap.put("SiLiLanKa", R.string.CN_SiLiLanKa);
        areaNameStringMap.put("TaJiKeSiTan", R.string.CN_TaJiKeSiTan);
        areaNameStringMap.put("ZhongGuoTaiWan", R.string.CN_ZhongGuoTaiWan);
        areaNameStringMap.put("TaiGuo", R.string.CN_TaiGuo);
        areaNameStringMap.put("TuErQi", R.string.CN_TuErQi);
        areaNameStringMap.put("TuKuManSiTan", R.string.CN_TuKuManSiTan);
        areaNameStringMap.put("WenLai", R.string.CN_WenLai);
        areaNameStringMap.put("WuZiBieKeSiTan", R.string.CN_WuZiBieKeSiTan);
        areaNameStringMap.put("ZhongGuoXiangGang", R.string.CN_ZhongGuoXiangGang);
        areaNameStringMap.put("XinJiaPo", R.string.CN_XinJiaPo);
        areaNameStringMap.put("XuLiYa", R.string.CN_XuLiYa);
        areaNameStringMap.put("YaMeiNiYa", R.string.CN_YaMeiNiYa);
        areaNameStringMap.put("YeMen", R.string.CN_YeMen);
        areaNameStringMap.put("YiLaKe", R.string.CN_YiLaKe);
        areaNameStringMap.put("YiLang", R.string.CN_YiLang);
        areaNameStringMap.put("YiSeLie", R.string.CN_YiSeLie);
        areaNameStringMap.put("YinDu", R.string.CN_YinDu);
        areaNameStringMap.put("YinDuNiXiYa", R.string.CN_YinDuNiXiYa);
        areaNameStringMap.put("YueDan", R.string.CN_YueDan);
        areaNameStringMap.put("YueNan", R.string.CN_YueNan);
        areaNameStringMap.put("ELuoSi", R.string.CN_ELuoSi);
        // Final put. Once the block ends the table is complete, and no other code in this class
        // adds, removes or replaces entries.
        areaNameStringMap.put("ZhongGuoDaLu", R.string.CN_ZhongGuoDaLu);
    }
}
