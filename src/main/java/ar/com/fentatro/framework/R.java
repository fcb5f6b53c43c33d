package ar.com.fentatro.framework;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int anotador=0x7f020000;
        public static final int backgroundviejo=0x7f020001;
        public static final int basto01=0x7f020002;
        public static final int basto02=0x7f020003;
        public static final int basto03=0x7f020004;
        public static final int basto04=0x7f020005;
        public static final int basto05=0x7f020006;
        public static final int basto06=0x7f020007;
        public static final int basto07=0x7f020008;
        public static final int basto10=0x7f020009;
        public static final int basto11=0x7f02000a;
        public static final int basto12=0x7f02000b;
        public static final int boton=0x7f02000c;
        public static final int botonmenu=0x7f02000d;
        public static final int botonmenupresionado=0x7f02000e;
        public static final int button=0x7f02000f;
        /**  Ícono de geoid  
         */
        public static final int cabezageoid1=0x7f020010;
        public static final int copa01=0x7f020011;
        public static final int copa02=0x7f020012;
        public static final int copa03=0x7f020013;
        public static final int copa04=0x7f020014;
        public static final int copa05=0x7f020015;
        public static final int copa06=0x7f020016;
        public static final int copa07=0x7f020017;
        public static final int copa10=0x7f020018;
        public static final int copa11=0x7f020019;
        public static final int copa12=0x7f02001a;
        public static final int espada01=0x7f02001b;
        public static final int espada02=0x7f02001c;
        public static final int espada03=0x7f02001d;
        public static final int espada04=0x7f02001e;
        public static final int espada05=0x7f02001f;
        public static final int espada06=0x7f020020;
        public static final int espada07=0x7f020021;
        public static final int espada10=0x7f020022;
        public static final int espada11=0x7f020023;
        public static final int espada12=0x7f020024;
        public static final int fondo_dialog=0x7f020025;
        public static final int fosforo1=0x7f020026;
        public static final int fosforo2=0x7f020027;
        public static final int fosforo3=0x7f020028;
        public static final int fosforo4=0x7f020029;
        public static final int fosforo5=0x7f02002a;
        public static final int fentatro_presents=0x7f02002b;
        public static final int globocanto2=0x7f02002c;
        public static final int ic_launcher=0x7f02002d;
        public static final int icon=0x7f02002e;
        public static final int menu2=0x7f02002f;
        public static final int oro01=0x7f020030;
        public static final int oro02=0x7f020031;
        public static final int oro03=0x7f020032;
        public static final int oro04=0x7f020033;
        public static final int oro05=0x7f020034;
        public static final int oro06=0x7f020035;
        public static final int oro07=0x7f020036;
        public static final int oro10=0x7f020037;
        public static final int oro11=0x7f020038;
        public static final int oro12=0x7f020039;
        public static final int panel_botones=0x7f02003a;
        public static final int panio2=0x7f02003b;
        public static final int reverso5=0x7f02003c;
        public static final int tabla=0x7f02003d;
        public static final int tablanosombra=0x7f02003e;
    }
    public static final class id {
        public static final int BackgroundLayout=0x7f070006;
        public static final int CantoRobotEditText=0x7f070007;
        public static final int cabezageoidImageView=0x7f070008;
        public static final int mesa=0x7f070009;
        public static final int CartaTiradaRobot0=0x7f07000a;
        public static final int CartaTiradaRobot1=0x7f07000b;
        public static final int CartaTiradaRobot2=0x7f07000c;
        public static final int ImageViewPanelPuntaje=0x7f07000d;
        public static final int RobotBuenasMalas=0x7f07000e;
        public static final int HumanoBuenasMalas=0x7f070010;
        public static final int LabelRobot=0x7f07000f;
        public static final int LabelHumano=0x7f070011;
        public static final int FosforoRobot0=0x7f070012;
        public static final int FosforoRobot1=0x7f070013;
        public static final int FosforoRobot2=0x7f070014;
        public static final int FosforoHumano0=0x7f070015;
        public static final int FosforoHumano1=0x7f070016;
        public static final int FosforoHumano2=0x7f070017;
        public static final int CartaTiradaJugador0=0x7f070018;
        public static final int CartaTiradaJugador1=0x7f070019;
        public static final int CartaTiradaJugador2=0x7f07001a;
        public static final int ImageViewCarta0Jugador=0x7f07001b;
        public static final int ImageViewCarta1Jugador=0x7f07001c;
        public static final int ImageViewCarta2Jugador=0x7f07001d;
        public static final int ImageViewPanelBotones=0x7f07001e;
        public static final int BotonEnvido=0x7f07001f;
        public static final int BotonTruco=0x7f070020;
        public static final int BotonFlor=0x7f070021;
        public static final int BotonMeVoy=0x7f070022;
        public static final int BotonQuiero=0x7f070023;
        public static final int BotonNoQuiero=0x7f070024;
        public static final int BotonRealEnvido=0x7f070025;
        public static final int BotonFaltaEnvido=0x7f070026;
        public static final int BotonPartidoAfuera=0x7f070027;
        /**  Menu layout  
         */
        public static final int NewGameButton=0x7f070028;
        public static final int OptionsButton=0x7f070029;
        public static final int HelpButton=0x7f07002a;
        public static final int OtherGamesButton=0x7f07002b;
        public static final int layout_root2=0x7f070000;
        public static final int textoEnvidoRobot=0x7f070001;
        public static final int textoEnvidoJugador=0x7f070002;
        public static final int Envido_ok_button=0x7f070003;
        public static final int Informe_ok_button=0x7f070005;
        public static final int textoInforme=0x7f070004;
    }
    public static final class layout {
        /**  Dialog from the Envido interface  
         */
        public static final int envido_dialog=0x7f030000;
        public static final int informe_dialog=0x7f030001;
        public static final int main=0x7f030002;
        public static final int menu=0x7f030003;
    }
    public static final class raw {
        public static final int buttonpressed=0x7f050000;
        public static final int buttonpressedwoody=0x7f050001;
        public static final int buu=0x7f050002;
        public static final int contraflorjuego=0x7f050003;
        public static final int contraflorresto=0x7f050004;
        public static final int envido=0x7f050005;
        public static final int envidoprimero=0x7f050006;
        public static final int faltaenvido=0x7f050007;
        public static final int flor=0x7f050008;
        public static final int mevoymazo=0x7f050009;
        public static final int noquiero=0x7f05000a;
        public static final int quiero=0x7f05000b;
        public static final int quieropartidoafuera=0x7f05000c;
        public static final int realenvido=0x7f05000d;
        public static final int retruco=0x7f05000e;
        public static final int risa=0x7f05000f;
        public static final int sonbuenas=0x7f050010;
        public static final int truco=0x7f050011;
        public static final int valecuatro=0x7f050012;
        public static final int valenueve=0x7f050013;
    }
    public static final class string {
        /**  Strings.xml  
         */
        public static final int hello=0x7f060000;
        public static final int app_name=0x7f060001;
        /**  Android library strings  
         */
        public static final int new_game=0x7f060002;
        public static final int options=0x7f060003;
        public static final int help=0x7f060004;
        public static final int other_games=0x7f060005;
        public static final int about=0x7f060006;
        public static final int exit=0x7f060007;
        public static final int si=0x7f060008;
        public static final int no=0x7f060009;
        public static final int juegar_nuevamente=0x7f06000a;
        public static final int eula_title=0x7f06000b;
        public static final int eula_accept=0x7f06000c;
        public static final int eula_refuse=0x7f06000d;
        public static final int title_nombre_jugador_edittext_preference=0x7f06000e;
        public static final int summary_nombre_jugador_edittext_preference=0x7f060010;
        public static final int dialog_nombre_jugador_edittext_preference=0x7f060011;
        public static final int default_player_name=0x7f06000f;
        public static final int app_name_long=0x7f060012;
        public static final int app_name_short=0x7f060013;
        public static final int app_version_name=0x7f060014;
        public static final int falta_respuesta=0x7f060015;
        public static final int no_es_turno=0x7f060016;
        public static final int usted_es_mano=0x7f060017;
        public static final int truco=0x7f060018;
        public static final int re_truco=0x7f060019;
        public static final int vale_4=0x7f06001a;
        public static final int vale_9=0x7f06001b;
        public static final int quiero_vale_4=0x7f06001c;
        public static final int quiero_vale_9=0x7f06001d;
        public static final int envido=0x7f06001e;
        public static final int flor=0x7f06001f;
        public static final int quiero_envido=0x7f060020;
        public static final int quiero_falta_envido=0x7f060021;
        public static final int quiero_real_envido=0x7f060022;
        public static final int no_quiero_envido=0x7f060023;
        public static final int no_quiero_real_envido=0x7f060024;
        public static final int no_quiero_falta_envido=0x7f060025;
        public static final int quiero=0x7f060026;
        public static final int no_quiero=0x7f060027;
        public static final int me_voy=0x7f060028;
        public static final int real_envido=0x7f060029;
        public static final int falta_envido=0x7f06002a;
        public static final int partido_afuera=0x7f06002b;
        public static final int son_buenas=0x7f06002c;
        public static final int nombre_jugador_robot=0x7f06002d;
        public static final int ok=0x7f06002f;
        public static final int continuar=0x7f06002e;
        public static final int buenas=0x7f060031;
        public static final int malas=0x7f060030;
        public static final int gana_mano=0x7f060033;
        public static final int ganador=0x7f060034;
        public static final int puntajes_envido=0x7f060032;
        public static final int game_preferences=0x7f060035;
        public static final int title_flor_checkbox_preference=0x7f060036;
        public static final int summary_flor_checkbox_preference=0x7f060037;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
