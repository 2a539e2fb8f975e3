/*
 * Builds a lookup table from FilterType to a ready-made filter object, and getInstance hands out
 * one shared copy of it. The constructor creates three kinds of entries in turn. First come value
 * sets, each with two labelled parameters. Then come fixed chains of brightness, saturation,
 * contrast, glow, sharpen and curve adjustments, and last come preset and effect objects. All of
 * them go into one list, and each is then filed under the type it reports. Callers read
 * filtersByType and must cast each value back to its concrete class.
 */
package app.filters;

import app.curve.ObserverWrapper;

import android.content.Context;

import app.filter.adjust.BrightnessAdjustment;
import app.filter.adjust.ContrastAdjustment;
import app.filter.adjust.CurveAdjustment;
import app.filter.adjust.GlowAdjustment;
import app.filter.adjust.SaturationAdjustment;
import app.filter.adjust.SharpenAdjustment;
import app.filter.chain.FilterChain;
import app.filter.FilterEffect;
import app.filter.model.FilterValueSet;
import app.filter.model.FilterParam;
import app.filter.preset.PresetFilter;
import app.render.FilterParamStore;
import app.filters2.AdjustFilter;

import albetra.image_editor.R;
import albetra.image_editor.filters.model.FilterType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 濾鏡註冊表
 * 依FilterType保存所有濾鏡
 */
public class FilterRegistry {
    /**
     * Values are FilterValueSet, FilterChain or FilterParamStore objects. put replaces the value
     * on a repeated type, so the last entry registered would win. The 32 types registered below
     * are all distinct, so each gets its own entry.
     */
    public final HashMap<FilterType, Object> filtersByType;


    /**
     * volatile makes the fully built registry visible to other threads once it is assigned, which
     * the double-checked locking in getInstance relies on.
     */
    public static volatile FilterRegistry instance = null;


    public boolean ready = false;
    public Object selectedFilter = null;
    public double strength = 1;

    /**
     * Only the first successful call's context is used; later calls return the existing instance
     * and ignore their argument. The outer check avoids locking once the registry exists. The
     * inner check stops two threads that both saw null from each building one.
     */
    public static FilterRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (FilterRegistry.class) {
                if (instance == null) {
                    instance = new FilterRegistry(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，註冊所有濾鏡
     */
    public FilterRegistry(Context context) {

        // Gathers entries of every kind so the closing loop registers them in one pass; this order
        // is lost in the HashMap, which keeps no insertion order.
        ArrayList<Object> effectList = new ArrayList<>();
        filtersByType = new HashMap<>();

        //顏色卡通
        FilterValueSet filter = new FilterValueSet(FilterType.COLOR_CARTOON, 0);
        // Labels come from string resources through the context. Every value set here adds exactly
        // two parameters before prepare() is called.
        filter.params.add(new FilterParam(context.getString(R.string.squares)));
        filter.params.add(new FilterParam(context.getString(R.string.algebra)));
        filter.prepare();
        effectList.add(filter);

        //灰階卡通
        filter = new FilterValueSet(FilterType.GRAY_CARTOON, 2);
        // Same labels as COLOR_CARTOON, with a different integer argument.
        filter.params.add(new FilterParam(context.getString(R.string.squares)));
        filter.params.add(new FilterParam(context.getString(R.string.algebra)));
        filter.prepare();
        effectList.add(filter);

        //彩色鉛筆
        filter = new FilterValueSet(FilterType.COLOR_SKETCH, 1);
        // The two sketch types share the bold and deepth labels, while pixel art and oil paint
        // each get their own pair.
        filter.params.add(new FilterParam(context.getString(R.string.bold)));
        filter.params.add(new FilterParam(context.getString(R.string.deepth)));
        filter.prepare();
        effectList.add(filter);

        //灰階鉛筆
        filter = new FilterValueSet(FilterType.PENCIL_SKETCH, 4);
        filter.params.add(new FilterParam(context.getString(R.string.bold)));
        filter.params.add(new FilterParam(context.getString(R.string.deepth)));
        filter.prepare();
        effectList.add(filter);

        //8-Bit像素
        filter = new FilterValueSet(FilterType.PIXEL_ART, 5);
        filter.params.add(new FilterParam(context.getString(R.string.pixel)));
        filter.params.add(new FilterParam(context.getString(R.string.flinch)));
        filter.prepare();
        effectList.add(filter);

        //油畫
        filter = new FilterValueSet(FilterType.OIL_PAINT, 3);
        filter.params.add(new FilterParam(context.getString(R.string.stroke)));
        filter.params.add(new FilterParam(context.getString(R.string.points)));
        filter.prepare();
        effectList.add(filter);

        //老人
        ArrayList<FilterChain> collection = new ArrayList<>();
        // Chains are collected in their own list and appended after all value sets. GlowAdjustment
        // is the only adjustment that needs the context, and SharpenAdjustment takes no argument.
        FilterChain filterListByLomo = new FilterChain(FilterType.OLD_MAN);
        filterListByLomo.addEntry(new BrightnessAdjustment(30));
        filterListByLomo.addEntry(new SaturationAdjustment(0.8f));
        filterListByLomo.addEntry(new ContrastAdjustment(1.3f));
        filterListByLomo.addEntry(new GlowAdjustment(context, 100));
        filterListByLomo.addEntry(new SharpenAdjustment());
        collection.add(filterListByLomo);

        //火星
        FilterChain filterListByMars = new FilterChain(FilterType.MARS);
        // MARS has just two entries, with contrast placed before brightness.
        filterListByMars.addEntry(new ContrastAdjustment(1.5f));
        filterListByMars.addEntry(new BrightnessAdjustment(10));
        collection.add(filterListByMars);

        //亚马逊
        ObserverWrapper[] o1 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(11f, 40f),
                new ObserverWrapper(36f, 99f),
                new ObserverWrapper(86f, 151f),
                new ObserverWrapper(167f,209f),
                new ObserverWrapper(255f,255f),
        };
        FilterChain filterListByAmazon = new FilterChain(FilterType.AMAZON);
        filterListByAmazon.addEntry(new ContrastAdjustment(1.2f));
        // CurveAdjustment takes four point arrays, and null leaves a slot empty. Every array in
        // this constructor starts at (0,0), ends at (255,255) and has rising first coordinates.
        // AMAZON fills only the fourth slot.
        filterListByAmazon.addEntry(new CurveAdjustment(null,null,null, o1));
        collection.add(filterListByAmazon);



        //上升
        ObserverWrapper[] o2 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(39f, 70f),
                new ObserverWrapper(150f, 200f),
                new ObserverWrapper(255f,255f),
        };
        ObserverWrapper[] o3 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(45f, 64f),
                new ObserverWrapper(170f, 190f),
                new ObserverWrapper(255f,255f),
        };
        // RISE and HAAN follow the same order: contrast, brightness 60, glow 200, then a curve.
        // They differ in contrast (1.9 against 1.3) and in which curve slots they fill.
        FilterChain filterListByRise = new FilterChain(FilterType.RISE);
        filterListByRise.addEntry(new ContrastAdjustment(1.9f));
        filterListByRise.addEntry(new BrightnessAdjustment(60));
        filterListByRise.addEntry(new GlowAdjustment(context,200));
        // o3 goes in the second slot and o2 in the fourth.
        filterListByRise.addEntry(new CurveAdjustment(null,o3,null,o2));
        collection.add(filterListByRise);

        //星光
        ObserverWrapper[] o4 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(34f, 6f),
                new ObserverWrapper(69f, 23f),
                new ObserverWrapper(100f,58f),
                new ObserverWrapper(150f,154f),
                new ObserverWrapper(176f,196f),
                new ObserverWrapper(207f,233f),
                new ObserverWrapper(255f,255f),
        };
        FilterChain filterListByStarlit = new FilterChain(FilterType.STARLIT);
        // STARLIT is a single curve in the first slot, with eight points.
        filterListByStarlit.addEntry(new CurveAdjustment(o4,null,null,null));
        collection.add(filterListByStarlit);

        //耳语
        ObserverWrapper[] o5= {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(174f, 109f),
                new ObserverWrapper(255f,255f),
        };
        ObserverWrapper[] o6 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(70f, 114f),
                new ObserverWrapper(157f, 145f),
                new ObserverWrapper(255f,255f),
        };
        ObserverWrapper[] o7 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(109f, 138f),
                new ObserverWrapper(255f,255f),
        };
        ObserverWrapper[] o8 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(113f, 152f),
                new ObserverWrapper(255f,255f),
        };
        FilterChain filterListByWhisper = new FilterChain(FilterType.WHISPER);
        filterListByWhisper.addEntry(new ContrastAdjustment(1.5f));
        // WHISPER and STRUCK are the two chains that fill all four slots; here o5 to o8 go in slot
        // order after contrast 1.5.
        filterListByWhisper.addEntry(new CurveAdjustment(o5,o6, o7, o8));
        collection.add(filterListByWhisper);

        //青柠
        ObserverWrapper[] o9 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(165f, 114f),
                new ObserverWrapper(255f,255f),
        };
        FilterChain filterListByLime = new FilterChain(FilterType.LIME);
        // Like AMAZON, LIME fills only the fourth slot, here with three points.
        filterListByLime.addEntry(new CurveAdjustment(null,null,null, o9));
        collection.add(filterListByLime);


        ObserverWrapper[] o10 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(80f, 43f),
                new ObserverWrapper(149f, 102f),
                new ObserverWrapper(201f,173f),
                new ObserverWrapper(255f,255f),
        };
        ObserverWrapper[] o11 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(125f, 147f),
                new ObserverWrapper(177f, 199f),
                new ObserverWrapper(213f,228f),
                new ObserverWrapper(255f,255f),
        };
        ObserverWrapper[] o12 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(57f, 76f),
                new ObserverWrapper(103f, 130f),
                new ObserverWrapper(167f,192f),
                new ObserverWrapper(211f,229f),
                new ObserverWrapper(255f,255f),
        };
        ObserverWrapper[] o13 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(38f, 62f),
                new ObserverWrapper(75f, 112f),
                new ObserverWrapper(116f,158f),
                new ObserverWrapper(171f,204f),
                new ObserverWrapper(212f,233f),
                new ObserverWrapper(255f,255f),
        };
        FilterChain filterListByStruck = new FilterChain(FilterType.STRUCK);
        // The o10 to o13 arrays make up STRUCK's whole filter, one array per slot.
        filterListByStruck.addEntry(new CurveAdjustment(o10,o11, o12, o13));
        collection.add(filterListByStruck);


        //克莱顿
        ObserverWrapper[] o14 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(56f, 68f),
                new ObserverWrapper(196f, 206f),
                new ObserverWrapper(255f,255f),
        };
        ObserverWrapper[] o15 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(46f, 77f),
                new ObserverWrapper(160f, 200f),
                new ObserverWrapper(255f,255f),
        };
        ObserverWrapper[] o16 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(33f, 86f),
                new ObserverWrapper(126f, 220f),
                new ObserverWrapper(255f,255f),
        };
        FilterChain filterListByClarendon = new FilterChain(FilterType.CLARENDON);
        filterListByClarendon.addEntry(new ContrastAdjustment(1.5f));
        filterListByClarendon.addEntry(new BrightnessAdjustment(-10));
        // CLARENDON leaves the first slot empty. Its brightness of -10 is the only negative
        // brightness in this registry.
        filterListByClarendon.addEntry(new CurveAdjustment(null,o14,o15, o16));
        collection.add(filterListByClarendon);

        ObserverWrapper[] o17 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(113f, 142f),
                new ObserverWrapper(255f,255f),
        };
        FilterChain filterListByHaan = new FilterChain(FilterType.HAAN);
        filterListByHaan.addEntry(new ContrastAdjustment(1.3f));
        filterListByHaan.addEntry(new BrightnessAdjustment(60));
        filterListByHaan.addEntry(new GlowAdjustment(context,200));
        // HAAN fills only the third slot, with o17.
        filterListByHaan.addEntry(new CurveAdjustment(null,null,o17,null));
        collection.add(filterListByHaan);

        //蓝调
       ObserverWrapper[] o18 = {
            new ObserverWrapper(0f, 0f),
                new ObserverWrapper(86f, 34f),
                new ObserverWrapper(117f,41f),
                new ObserverWrapper(146f,80f),
                new ObserverWrapper(170f,151f),
                new ObserverWrapper(200f,214f),
                new ObserverWrapper(225f,242f),
                new ObserverWrapper(255f,255f),
        };
        FilterChain filterListByBlueMess = new FilterChain(FilterType.BLUE_MESS);
        // BLUE_MESS is the only chain whose curve comes before its other entries.
        filterListByBlueMess.addEntry(new CurveAdjustment(null,o18,null,null));
        filterListByBlueMess.addEntry(new BrightnessAdjustment(30));
        filterListByBlueMess.addEntry(new ContrastAdjustment(1.0f));
        collection.add(filterListByBlueMess);

        //阿黛尔
        FilterChain filterListByAdele = new FilterChain(FilterType.ADELE);
        // Saturation arguments vary across chains: 0.8 in OLD_MAN, -1 in METROPOLIS and -100 here,
        // in CRUZ and in AUDREY.
        filterListByAdele.addEntry(new SaturationAdjustment(-100f));
        collection.add(filterListByAdele);
        FilterChain filterListByCruz = new FilterChain(FilterType.CRUZ);
        // CRUZ is ADELE's saturation entry followed by contrast 1.3 and brightness 20.
        filterListByCruz.addEntry(new SaturationAdjustment(-100f));
        filterListByCruz.addEntry(new ContrastAdjustment(1.3f));
        filterListByCruz.addEntry(new BrightnessAdjustment(20));
        collection.add(filterListByCruz);
        //都市
        FilterChain filterListByMetropolis = new FilterChain(FilterType.METROPOLIS);
        filterListByMetropolis.addEntry(new SaturationAdjustment(-1f));
        filterListByMetropolis.addEntry(new ContrastAdjustment(1.7f));
        filterListByMetropolis.addEntry(new BrightnessAdjustment(70));
        collection.add(filterListByMetropolis);
        //奥黛丽
        ObserverWrapper[] o18_1 = {
                new ObserverWrapper(0f, 0f),
                new ObserverWrapper(124f, 138f),
                new ObserverWrapper(255f,255f),
        };
        FilterChain filterListByAudrey = new FilterChain(FilterType.AUDREY);
        filterListByAudrey.addEntry(new SaturationAdjustment(-100f));
        filterListByAudrey.addEntry(new ContrastAdjustment(1.3f));
        filterListByAudrey.addEntry(new BrightnessAdjustment(20));
        // AUDREY repeats CRUZ's three entries in the same order and then appends a curve in the
        // second slot.
        filterListByAudrey.addEntry(new CurveAdjustment(null,o18_1,null,null));
        collection.add(filterListByAudrey);

        //登錄所有FilterChain
        effectList.addAll(collection);

        //登錄所有特效濾鏡
        effectList.add(new PresetFilter(FilterType.CARTOON, 1));
        // The effect constructors differ in arguments. CARTOON and BOOK take only an integer,
        // CMARKER takes only the context, and the rest take the context and an integer.
        effectList.add(new PresetFilter(FilterType.COLORBRIGHT, context, 2));
        effectList.add(new PresetFilter(FilterType.BOOK, 0));
        effectList.add(new FilterEffect(FilterType.WAVE, context, 2));

        effectList.add(new PresetFilter(FilterType.ELEGANT, context, 3));
        effectList.add(new FilterEffect(FilterType.LUCID, context, 1));
        effectList.add(new PresetFilter(FilterType.FELTPEN, context, 4));

        effectList.add(new AdjustFilter(FilterType.CMARKER, context));
        effectList.add(new FilterEffect(FilterType.CIRCUIT, context, 0));
        effectList.add(new PresetFilter(FilterType.OUTLINE, context, 5));
        effectList.add(new PresetFilter(FilterType.PRINT, context, 6));

        // Each entry's type is resolved by its runtime class. Value sets and chains expose a
        // filterType field, and anything else is read through FilterParamStore.getType().
        for (Object entry : effectList) {
            FilterType type;
            if (entry instanceof FilterValueSet) {
                type = ((FilterValueSet) entry).filterType;
            } else {
                if (entry instanceof FilterChain) {
                    type = ((FilterChain) entry).filterType;
                } else {
                    // Any entry that is neither a value set nor a chain is cast here. Every
                    // preset, effect and adjust filter above must therefore be a FilterParamStore,
                    // or construction fails with ClassCastException.
                    type = ((FilterParamStore) entry).getType();
                }
            }
            // If anything in the constructor throws, instance stays null and the next getInstance
            // call tries to build the registry again.
            filtersByType.put(type, entry);
        }
    }

}
