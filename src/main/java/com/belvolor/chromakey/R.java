package com.belvolor.chromakey;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_launcher_background=0x7f05005d;

    public static int primary=0x7f0502cf;

    public static int primary_dark=0x7f0502d0;

    public static int primary_text=0x7f0502d5;

    public static int secondary=0x7f0502dc;

    public static int secondary_text=0x7f0502dd;

    private color() {}
  }

  public static final class drawable {
    public static int ic_edit_action_save=0x7f070089;

    public static int ic_home_action_support=0x7f07008a;

    public static int ic_home_select_gallery=0x7f07008b;

    public static int ic_home_select_photo=0x7f07008c;

    public static int sku_beer=0x7f0700dd;

    public static int sku_coffee=0x7f0700de;

    public static int sku_dinner=0x7f0700df;

    public static int sku_lunch=0x7f0700e0;

    private drawable() {}
  }

  public static final class id {
    public static int action_save=0x7f080044;

    public static int action_support=0x7f080045;

    public static int backgrounds_list=0x7f08005b;

    public static int buy=0x7f080069;

    public static int description=0x7f080098;

    public static int edit=0x7f0800b4;

    public static int edit_toolbar=0x7f0800b6;

    public static int error_text=0x7f0800bd;

    public static int from_photo=0x7f0800d0;

    public static int guideline=0x7f0800dc;

    public static int guideline2=0x7f0800dd;

    public static int guideline4=0x7f0800de;

    public static int home_toolbar=0x7f0800e3;

    public static int icon=0x7f0800e7;

    public static int image=0x7f0800ec;

    public static int list_purchasable_items=0x7f080101;

    public static int loading=0x7f080102;

    public static int loading_text=0x7f080103;

    public static int photo=0x7f080165;

    public static int presentation=0x7f080169;

    public static int price=0x7f08016b;

    public static int retry=0x7f080171;

    public static int root=0x7f080177;

    public static int support_toolbar=0x7f0801c5;

    public static int text_from_gallery=0x7f0801dc;

    public static int title=0x7f0801e7;

    private id() {}
  }

  public static final class layout {
    public static int background_item_card=0x7f0b001c;

    public static int background_item_card_gallery=0x7f0b001d;

    public static int edit_activity=0x7f0b002e;

    public static int home_activity=0x7f0b002f;

    public static int purchasable_item_card=0x7f0b0069;

    public static int support_activity=0x7f0b006d;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0e0000;

    public static int ic_launcher_foreground=0x7f0e0001;

    public static int ic_launcher_round=0x7f0e0002;

    private mipmap() {}
  }

  public static final class menu {
    public static int edit_menu=0x7f0d0000;

    public static int home_menu=0x7f0d0001;

    private menu() {}
  }

  public static final class raw {
    public static int beach=0x7f100000;

    public static int cow=0x7f100001;

    public static int field=0x7f100002;

    public static int space=0x7f100003;

    private raw() {}
  }

  public static final class string {
    public static int app_name=0x7f11001c;

    public static int content_description_background=0x7f110028;

    public static int content_description_icon=0x7f110029;

    public static int content_description_result_image=0x7f11002a;

    public static int content_description_select_from_gallery=0x7f11002b;

    public static int content_description_select_from_photo=0x7f11002c;

    public static int edit_action_save=0x7f11002d;

    public static int edit_activity_label=0x7f11002e;

    public static int error_purchase=0x7f110031;

    public static int error_save=0x7f110032;

    public static int error_save_photo=0x7f110033;

    public static int error_saving_permission=0x7f110034;

    public static int error_selecting_photo=0x7f110035;

    public static int error_storage_not_available=0x7f110036;

    public static int error_store=0x7f110037;

    public static int home_action_store=0x7f11003c;

    public static int loading_store=0x7f11003f;

    public static int offer=0x7f1100a3;

    public static int open=0x7f1100a4;

    public static int photo_saved=0x7f1100aa;

    public static int presentation=0x7f1100ab;

    public static int purchase_success=0x7f1100ac;

    public static int retry=0x7f1100ad;

    public static int select_background_from_gallery=0x7f1100b2;

    public static int select_from_gallery=0x7f1100b3;

    public static int select_from_photo=0x7f1100b4;

    public static int settings=0x7f1100b5;

    public static int support_activity_label=0x7f1100b9;

    public static int thank_you=0x7f1100ba;

    public static int unable_create_chroma_key=0x7f1100bb;

    public static int unable_create_file=0x7f1100bc;

    public static int unable_load_foreground=0x7f1100bd;

    public static int user_cancelled=0x7f1100be;

    private string() {}
  }

  public static final class style {
    public static int AppTheme=0x7f120009;

    private style() {}
  }

  public static final class xml {
    public static int backup_descriptor=0x7f140000;

    public static int file_paths=0x7f140001;

    private xml() {}
  }
}
